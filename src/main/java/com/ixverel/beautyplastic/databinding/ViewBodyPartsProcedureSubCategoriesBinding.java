/*
 * Holds typed references to the views of the view_body_parts_procedure_sub_categories layout,
 * whose root is a ConstraintLayout. Both inflate overloads inflate that layout and hand its root
 * to bind, which looks up each required child by resource ID, so every instance is built through
 * that one lookup path. The sub_categories child is not kept as a plain view: bind wraps it in a
 * ViewBodyPartsProcedureTagsBinding, which in turn requires a FlexboxLayout inside it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewBodyPartsProcedureSubCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatTextView categoryName;

  /**
   * Nested binding for the included tags view; its bind runs inside this class's bind, so a
   * missing sub_category_tags view throws from here too.
   */
  @NonNull
  public final ViewBodyPartsProcedureTagsBinding subCategories;

  private ViewBodyPartsProcedureSubCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull AppCompatTextView categoryName,
      @NonNull ViewBodyPartsProcedureTagsBinding subCategories) {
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
  public static ViewBodyPartsProcedureSubCategoriesBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view that is not found.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several children are absent the message names the
      // earliest, here bottom_line.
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
      View subCategories = ViewBindings.findChildViewById(rootView, id);
      if (subCategories == null) {
        break missingId;
      }
      ViewBodyPartsProcedureTagsBinding binding_subCategories = ViewBodyPartsProcedureTagsBinding.bind(subCategories);

      return new ViewBodyPartsProcedureSubCategoriesBinding((ConstraintLayout) rootView, bottomLine,
          categoryName, binding_subCategories);
    }
    // Reached only by a break; id still holds the ID that failed, and getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBodyPartsProcedureSubCategoriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBodyPartsProcedureSubCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_body_parts_procedure_sub_categories, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
