/*
 * Binds the viewholder_review_gridcell_item layout, which pairs a rounded image with a text label
 * under a RelativeLayout root. inflate produces the view tree and passes it to bind. bind finds
 * the image first and then the text. Either one missing ends the lookup with a
 * NullPointerException naming it, and otherwise both are stored with the root through the private
 * constructor.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderReviewGridcellItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundRectImageView reviewGridCellImage;

  @NonNull
  public final TextView reviewGridCellText;

  private ViewholderReviewGridcellItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundRectImageView reviewGridCellImage, @NonNull TextView reviewGridCellText) {
    this.rootView = rootView;
    this.reviewGridCellImage = reviewGridCellImage;
    this.reviewGridCellText = reviewGridCellText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewGridcellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewGridcellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the item root itself with layout parameters from parent, if one
    // is given. attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_review_gridcell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewGridcellItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The image is checked before the text. If both are missing, id is R.id.review_grid_cell_image
    // at the break, so only the image is named.
    missingId: {
      id = R.id.review_grid_cell_image;
      RoundRectImageView reviewGridCellImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewGridCellImage == null) {
        break missingId;
      }

      id = R.id.review_grid_cell_text;
      // reviewGridCellText is typed as a plain TextView, so any TextView subclass with this id in
      // the layout satisfies the lookup.
      TextView reviewGridCellText = ViewBindings.findChildViewById(rootView, id);
      if (reviewGridCellText == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout; any other root type throws ClassCastException at
      // this point.
      return new ViewholderReviewGridcellItemBinding((RelativeLayout) rootView, reviewGridCellImage,
          reviewGridCellText);
    }
    // Only reached through a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
