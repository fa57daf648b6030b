/*
 * Wraps the view_body_parts_procedure_tags layout, a MaterialCardView root holding a FlexboxLayout
 * of tags. Either inflate overload inflates the layout and passes the root to bind, which checks
 * for the FlexboxLayout and throws a NullPointerException naming its ID if it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ViewBodyPartsProcedureTagsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same card as getRoot(), since bind assigns the root view to both.
   */
  @NonNull
  public final MaterialCardView subCategories;

  @NonNull
  public final FlexboxLayout subCategoryTags;

  private ViewBodyPartsProcedureTagsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView subCategories, @NonNull FlexboxLayout subCategoryTags) {
    this.rootView = rootView;
    this.subCategories = subCategories;
    this.subCategoryTags = subCategoryTags;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBodyPartsProcedureTagsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view that is not found.
    int id;
    missingId: {
      // The root itself serves as this view, so no lookup is made; a root of another type fails
      // here with ClassCastException.
      MaterialCardView subCategories = (MaterialCardView) rootView;

      id = R.id.sub_category_tags;
      FlexboxLayout subCategoryTags = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryTags == null) {
        break missingId;
      }

      return new ViewBodyPartsProcedureTagsBinding((MaterialCardView) rootView, subCategories,
          subCategoryTags);
    }
    // Only the sub_category_tags lookup can break out, so id is always that ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBodyPartsProcedureTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBodyPartsProcedureTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attaching is a separate
    // addView.
    View root = inflater.inflate(R.layout.view_body_parts_procedure_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
