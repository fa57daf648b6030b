/*
 * Binds the viewholder_review_region_filter layout: a LinearLayout holding an all-category tag
 * button and a FlexboxLayout. inflate builds the tree and calls bind, which looks up the button
 * and then the flexbox by id. It stores both with the root through the private constructor, or
 * throws a NullPointerException naming the first one not found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

public final class ViewholderReviewRegionFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TagButtonView allCategoryButton;

  /**
   * FlexboxLayout wraps its children onto new lines as space runs out. This field is only the
   * container reference, and the binding adds no children to it.
   */
  @NonNull
  public final FlexboxLayout flexbox;

  private ViewholderReviewRegionFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TagButtonView allCategoryButton, @NonNull FlexboxLayout flexbox) {
    this.rootView = rootView;
    this.allCategoryButton = allCategoryButton;
    this.flexbox = flexbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewRegionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewRegionFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only on request, so the return value
    // is the filter row itself. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_review_region_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewRegionFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The button is looked up before the flexbox. If both are missing, id is
    // R.id.all_category_button at the break and the flexbox is never checked.
    missingId: {
      id = R.id.all_category_button;
      TagButtonView allCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (allCategoryButton == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new ViewholderReviewRegionFilterBinding((LinearLayout) rootView, allCategoryButton,
          flexbox);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so the error shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
