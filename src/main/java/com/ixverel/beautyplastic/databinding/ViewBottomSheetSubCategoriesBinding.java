/*
 * Binds the view_bottom_sheet_sub_categories layout, whose root is a LinearLayoutCompat containing
 * an arrow view and a nested LinearLayoutCompat for sub-categories. bind looks up both by ID and
 * throws a NullPointerException naming the first missing one; the inflate overloads feed bind the
 * freshly inflated root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewBottomSheetSubCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as View, so any view class with the arrow ID passes.
   */
  @NonNull
  public final View arrow;

  @NonNull
  public final LinearLayoutCompat subCategories;

  private ViewBottomSheetSubCategoriesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View arrow, @NonNull LinearLayoutCompat subCategories) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.subCategories = subCategories;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetSubCategoriesBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.arrow;
      View arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.sub_categories;
      // The sub_categories ID here must be a LinearLayoutCompat; another type under this ID fails
      // with ClassCastException.
      LinearLayoutCompat subCategories = ViewBindings.findChildViewById(rootView, id);
      if (subCategories == null) {
        break missingId;
      }

      return new ViewBottomSheetSubCategoriesBinding((LinearLayoutCompat) rootView, arrow,
          subCategories);
    }
    // id is arrow or sub_categories, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBottomSheetSubCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetSubCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; the optional addView follows.
    View root = inflater.inflate(R.layout.view_bottom_sheet_sub_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
