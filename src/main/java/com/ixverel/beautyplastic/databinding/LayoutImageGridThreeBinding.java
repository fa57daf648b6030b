/*
 * Binds the three-cell image grid layout to typed fields. inflate builds the tree from
 * R.layout.layout_image_grid_three and hands the root to bind. bind looks up two guidelines and
 * three GlideImageView and TextView pairs by id, then stores them through the private constructor.
 * If any child is absent, binding stops with a NullPointerException naming the first missing id,
 * so this class and the layout must agree on every id.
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
 * Every instance comes from bind, so all eight view fields are known to be non-null children of
 * the stored root.
 */
public final class LayoutImageGridThreeBinding implements ViewBinding {
  /**
   * Holds the root that bind cast to CardView; getRoot returns it unchanged.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guidelineHorizontal1;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final GlideImageView oneGridImage;

  @NonNull
  public final TextView oneSurgeryText;

  @NonNull
  public final GlideImageView threeGridImage;

  @NonNull
  public final TextView threeSurgeryText;

  @NonNull
  public final GlideImageView twoGridImage;

  @NonNull
  public final TextView twoSurgeryText;

  /**
   * Private, so callers cannot build an instance with unchecked views; bind is its only caller.
   */
  private LayoutImageGridThreeBinding(@NonNull CardView rootView,
      @NonNull Guideline guidelineHorizontal1, @NonNull Guideline guidelineVertical1,
      @NonNull GlideImageView oneGridImage, @NonNull TextView oneSurgeryText,
      @NonNull GlideImageView threeGridImage, @NonNull TextView threeSurgeryText,
      @NonNull GlideImageView twoGridImage, @NonNull TextView twoSurgeryText) {
    this.rootView = rootView;
    this.guidelineHorizontal1 = guidelineHorizontal1;
    this.guidelineVertical1 = guidelineVertical1;
    this.oneGridImage = oneGridImage;
    this.oneSurgeryText = oneSurgeryText;
    this.threeGridImage = threeGridImage;
    this.threeSurgeryText = threeSurgeryText;
    this.twoGridImage = twoGridImage;
    this.twoSurgeryText = twoSurgeryText;
  }

  /**
   * Returns CardView rather than View, so the card root is usable without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageGridThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageGridThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and adding to parent is done separately below, so the same path
    // serves both attaching and non-attaching callers.
    View root = inflater.inflate(R.layout.layout_image_grid_three, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CardView holding all eight ids; any other root type fails with
   * ClassCastException once the lookups pass.
   */
  @NonNull
  public static LayoutImageGridThreeBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first child view that was not found.
    int id;
    missingId: {
      // The order of these checks sets which id is reported: with guideline_horizontal_1 and
      // two_grid_image both missing, only guideline_horizontal_1 appears in the message.
      id = R.id.guideline_horizontal_1;
      Guideline guidelineHorizontal1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal1 == null) {
        break missingId;
      }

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

      id = R.id.three_grid_image;
      GlideImageView threeGridImage = ViewBindings.findChildViewById(rootView, id);
      if (threeGridImage == null) {
        break missingId;
      }

      id = R.id.three_surgery_text;
      TextView threeSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (threeSurgeryText == null) {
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

      // Only reached when all eight lookups returned views.
      return new LayoutImageGridThreeBinding((CardView) rootView, guidelineHorizontal1,
          guidelineVertical1, oneGridImage, oneSurgeryText, threeGridImage, threeSurgeryText,
          twoGridImage, twoSurgeryText);
    }
    // Converts the failing numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
