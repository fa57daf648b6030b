/*
 * Binds a grid cell holding a square rounded image and a rounded text view over a ConstraintLayout
 * root. inflate builds the cell from its layout and optionally attaches it to a parent, then
 * delegates to bind. bind finds both children by id, and fails with the name of the first missing
 * one before any holder is built.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectSquareImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class RowPrepaymentReviewGridImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectSquareImageView reviewImage;

  @NonNull
  public final RoundRectTextView reviewImageMore;

  private RowPrepaymentReviewGridImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectSquareImageView reviewImage,
      @NonNull RoundRectTextView reviewImageMore) {
    this.rootView = rootView;
    this.reviewImage = reviewImage;
    this.reviewImageMore = reviewImageMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrepaymentReviewGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with no parent and no attaching, so the returned
    // root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrepaymentReviewGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved. Attaching happens after
    // inflation and only when asked, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_prepayment_review_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrepaymentReviewGridImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The image is looked up first and the more-label second. If the image is absent, the label is
    // never searched and the message names review_image.
    missingId: {
      id = R.id.review_image;
      RoundRectSquareImageView reviewImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewImage == null) {
        break missingId;
      }

      id = R.id.review_image_more;
      RoundRectTextView reviewImageMore = ViewBindings.findChildViewById(rootView, id);
      if (reviewImageMore == null) {
        break missingId;
      }

      // Both children are already non-null here. Only the unchecked root cast can still fail, with
      // ClassCastException if the cell's root is not a ConstraintLayout.
      return new RowPrepaymentReviewGridImageBinding((ConstraintLayout) rootView, reviewImage,
          reviewImageMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
