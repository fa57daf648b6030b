/*
 * Binds the layout_image_grid_five card to typed references: a CardView root and fourteen required
 * children. Those are five GlideImageView and TextView pairs labelled one to five, plus one
 * horizontal and three vertical Guideline views. inflate creates the views and always hands the
 * root to bind. bind checks every child in a fixed order and throws on the first one it cannot
 * find, so a returned binding always has all fields set. getRoot returns the card for adding to a
 * parent or returning from an adapter or fragment.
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
 * All fields are final and set once by the private constructor. Instances come only from inflate
 * or bind, so every public field is non-null from then on.
 */
public final class LayoutImageGridFiveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GlideImageView fiveGridImage;

  @NonNull
  public final TextView fiveSurgeryText;

  @NonNull
  public final GlideImageView fourGridImage;

  @NonNull
  public final TextView fourSurgeryText;

  /**
   * The four Guideline views are required like the image and text views, so a layout missing any
   * of them fails bind even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineHorizontal1;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final Guideline guidelineVertical2;

  @NonNull
  public final Guideline guidelineVertical3;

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
   * Parameters run in alphabetical order of field name: five, four, guidelines, one, three, two,
   * rather than grid order. Swapping two arguments of the same type would still compile, so keep
   * this order in step with the call in bind.
   */
  private LayoutImageGridFiveBinding(@NonNull CardView rootView,
      @NonNull GlideImageView fiveGridImage, @NonNull TextView fiveSurgeryText,
      @NonNull GlideImageView fourGridImage, @NonNull TextView fourSurgeryText,
      @NonNull Guideline guidelineHorizontal1, @NonNull Guideline guidelineVertical1,
      @NonNull Guideline guidelineVertical2, @NonNull Guideline guidelineVertical3,
      @NonNull GlideImageView oneGridImage, @NonNull TextView oneSurgeryText,
      @NonNull GlideImageView threeGridImage, @NonNull TextView threeSurgeryText,
      @NonNull GlideImageView twoGridImage, @NonNull TextView twoSurgeryText) {
    this.rootView = rootView;
    this.fiveGridImage = fiveGridImage;
    this.fiveSurgeryText = fiveSurgeryText;
    this.fourGridImage = fourGridImage;
    this.fourSurgeryText = fourSurgeryText;
    this.guidelineHorizontal1 = guidelineHorizontal1;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.guidelineVertical3 = guidelineVertical3;
    this.oneGridImage = oneGridImage;
    this.oneSurgeryText = oneSurgeryText;
    this.threeGridImage = threeGridImage;
    this.threeSurgeryText = threeSurgeryText;
    this.twoGridImage = twoGridImage;
    this.twoSurgeryText = twoSurgeryText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageGridFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageGridFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create the root's layout params, since attachToRoot is
    // false. The root is added to parent separately, and only when attachToParent is true; that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_grid_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageGridFiveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the single error path below with id still
    // naming the view that was not found. For example, if five_grid_image and five_surgery_text
    // are found but four_grid_image is not, the break leaves id at R.id.four_grid_image and the
    // exception reports that name.
    missingId: {
      id = R.id.five_grid_image;
      GlideImageView fiveGridImage = ViewBindings.findChildViewById(rootView, id);
      if (fiveGridImage == null) {
        break missingId;
      }

      id = R.id.five_surgery_text;
      TextView fiveSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (fiveSurgeryText == null) {
        break missingId;
      }

      id = R.id.four_grid_image;
      GlideImageView fourGridImage = ViewBindings.findChildViewById(rootView, id);
      if (fourGridImage == null) {
        break missingId;
      }

      id = R.id.four_surgery_text;
      TextView fourSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (fourSurgeryText == null) {
        break missingId;
      }

      // Guidelines are checked between the "four" and "one" views, so a missing guideline stops
      // bind before any of the one, two or three views is searched for.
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

      id = R.id.guideline_vertical_2;
      Guideline guidelineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical2 == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_3;
      Guideline guidelineVertical3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical3 == null) {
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

      // The cast to CardView throws ClassCastException if bind is given a root of another type,
      // after all fourteen lookups have passed.
      return new LayoutImageGridFiveBinding((CardView) rootView, fiveGridImage, fiveSurgeryText,
          fourGridImage, fourSurgeryText, guidelineHorizontal1, guidelineVertical1,
          guidelineVertical2, guidelineVertical3, oneGridImage, oneSurgeryText, threeGridImage,
          threeSurgeryText, twoGridImage, twoSurgeryText);
    }
    // getResourceName turns the integer ID into its full resource name, so the message names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
