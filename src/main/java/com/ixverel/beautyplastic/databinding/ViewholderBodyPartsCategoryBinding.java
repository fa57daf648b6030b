/*
 * Binds the viewholder_body_parts_category layout to three typed views under a ConstraintLayout
 * root. inflate builds the tree and passes the root to bind. bind finds the three children by id
 * in order and builds an instance only when all three are present, otherwise it throws with the
 * first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderBodyPartsCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any view class carrying the bottom_line id.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatTextView categoryName;

  @NonNull
  public final LinearLayoutCompat subCategories;

  private ViewholderBodyPartsCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull AppCompatTextView categoryName,
      @NonNull LinearLayoutCompat subCategories) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.categoryName = categoryName;
    this.subCategories = subCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderBodyPartsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBodyPartsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters, and attaching happens
    // separately; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_body_parts_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBodyPartsCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run bottom_line, then category_name, then sub_categories; if both category_name
    // and sub_categories are missing, the reported id is category_name, because the second check
    // breaks out before the third lookup runs.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.category_name;
      AppCompatTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.sub_categories;
      LinearLayoutCompat subCategories = ViewBindings.findChildViewById(rootView, id);
      if (subCategories == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new ViewholderBodyPartsCategoryBinding((ConstraintLayout) rootView, bottomLine,
          categoryName, subCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing children are reported by resource name, for example
    // com.ixverel.beautyplastic:id/sub_categories.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
