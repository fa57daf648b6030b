/*
 * Binds the two-cell image grid layout to typed fields. inflate builds the tree from
 * R.layout.layout_image_grid_two and passes the root to bind. bind requires one vertical guideline
 * and two GlideImageView and TextView pairs, and stores them only once all five are found. The
 * first absent id ends binding with a NullPointerException that names it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

/**
 * Instances exist only after bind has found all five children, so no field here is ever null.
 */
public final class LayoutImageGridTwoBinding implements ViewBinding {
  /**
   * The root that bind cast to CardView, returned as-is by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final GlideImageView oneGridImage;

  @NonNull
  public final TextView oneSurgeryText;

  @NonNull
  public final GlideImageView twoGridImage;

  @NonNull
  public final TextView twoSurgeryText;

  /**
   * Private, so bind's null checks cannot be bypassed.
   */
  private LayoutImageGridTwoBinding(@NonNull CardView rootView,
      @NonNull Guideline guidelineVertical1, @NonNull GlideImageView oneGridImage,
      @NonNull TextView oneSurgeryText, @NonNull GlideImageView twoGridImage,
      @NonNull TextView twoSurgeryText) {
    this.rootView = rootView;
    this.guidelineVertical1 = guidelineVertical1;
    this.oneGridImage = oneGridImage;
    this.oneSurgeryText = oneSurgeryText;
    this.twoGridImage = twoGridImage;
    this.twoSurgeryText = twoSurgeryText;
  }

  /**
   * The CardView return type spares callers a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageGridTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageGridTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and, when asked, adds the root to parent here instead, then binds the
    // same root either way.
    View root = inflater.inflate(R.layout.layout_image_grid_two, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A non-CardView root that contains all five ids still fails, with ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static LayoutImageGridTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first child view that was not found.
    int id;
    missingId: {
      // Order matters only for the error: if guideline_vertical_1 and one_grid_image are both
      // missing, guideline_vertical_1 is the id reported.
      id = R.id.guideline_vertical_1;
      Guideline guidelineVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical1 == null) {
        break missingId;
      }

      id = R.id.one_grid_image;
      GlideImageView oneGridImage = ViewBindings.findChildViewById(rootView, id);
      if (oneGridImage == null) {
        break missingId;
      }

      id = R.id.one_surgery_text;
      TextView oneSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (oneSurgeryText == null) {
        break missingId;
      }

      id = R.id.two_grid_image;
      GlideImageView twoGridImage = ViewBindings.findChildViewById(rootView, id);
      if (twoGridImage == null) {
        break missingId;
      }

      id = R.id.two_surgery_text;
      TextView twoSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (twoSurgeryText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new LayoutImageGridTwoBinding((CardView) rootView, guidelineVertical1, oneGridImage,
          oneSurgeryText, twoGridImage, twoSurgeryText);
    }
    // Builds the message from the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
