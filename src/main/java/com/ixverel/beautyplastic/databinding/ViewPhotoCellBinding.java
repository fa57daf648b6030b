/*
 * Gives typed access to the close button, image and badge text of a photo cell layout whose root
 * is a ConstraintLayout. Callers either inflate a fresh cell, optionally adding it to a parent, or
 * wrap an existing view with bind. Every route ends in bind, which returns a binding only when all
 * three children are present and the root has the expected type.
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

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewPhotoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView reviewCloseButton;

  @NonNull
  public final RoundRectImageView reviewImage;

  @NonNull
  public final AppCompatTextView reviewTypicalBadgeText;

  private ViewPhotoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView reviewCloseButton, @NonNull RoundRectImageView reviewImage,
      @NonNull AppCompatTextView reviewTypicalBadgeText) {
    this.rootView = rootView;
    this.reviewCloseButton = reviewCloseButton;
    this.reviewImage = reviewImage;
    this.reviewTypicalBadgeText = reviewTypicalBadgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a cell with no parent, whose root is left detached and uses default layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if not null, is only used to build layout
    // parameters for the root, so the value returned is always the cell's own root.
    View root = inflater.inflate(R.layout.view_photo_cell, parent, false);
    // Attaching after inflation keeps root as the cell's view, so bind below searches the cell and
    // not the whole parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.review_close_button;
      MaterialCardView reviewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewCloseButton == null) {
        break missingId;
      }

      id = R.id.review_image;
      RoundRectImageView reviewImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewImage == null) {
        break missingId;
      }

      id = R.id.review_typical_badge_text;
      AppCompatTextView reviewTypicalBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (reviewTypicalBadgeText == null) {
        break missingId;
      }

      // All three views were found; the cast then requires the root to be a ConstraintLayout and
      // throws ClassCastException for any other root.
      return new ViewPhotoCellBinding((ConstraintLayout) rootView, reviewCloseButton, reviewImage,
          reviewTypicalBadgeText);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the error says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
