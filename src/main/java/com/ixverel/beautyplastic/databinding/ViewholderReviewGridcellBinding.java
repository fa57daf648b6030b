/*
 * Binds the viewholder_review_gridcell layout, a RelativeLayout root that holds a single
 * ImageGridView. inflate builds the tree and hands the root to bind. bind looks up the grid by id
 * and throws a NullPointerException naming it if it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ImageGridView;

public final class ViewholderReviewGridcellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageGridView reviewGridView;

  private ViewholderReviewGridcellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageGridView reviewGridView) {
    this.rootView = rootView;
    this.reviewGridView = reviewGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewGridcellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewGridcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is the cell root. Attachment is a
    // separate step that requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_review_gridcell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewGridcellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only one lookup, any break leaves id at R.id.review_grid_view, so that is the only name
    // the exception can carry.
    missingId: {
      id = R.id.review_grid_view;
      ImageGridView reviewGridView = ViewBindings.findChildViewById(rootView, id);
      if (reviewGridView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; otherwise the cast throws ClassCastException even when
      // the grid view was found.
      return new ViewholderReviewGridcellBinding((RelativeLayout) rootView, reviewGridView);
    }
    // The message uses the full resource name of the missing id, such as its package and type
    // prefix, rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
