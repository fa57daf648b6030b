/*
 * Binds the six-cell image grid layout to typed fields. Either inflate overload builds the view
 * tree from R.layout.layout_image_grid_six and passes its root to bind. bind looks up each
 * required child by id and calls the private constructor to store them only when every one is
 * present. The result is six GlideImageView and TextView pairs, four Guideline views and
 * imageMoreText as public final fields, with getRoot returning the CardView root. A missing child
 * stops binding with a NullPointerException naming that id, so the layout and this class must keep
 * the same set of ids.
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
 * Instances are created only inside bind, reached directly or through either inflate overload, so
 * every field refers to a view found under the same root.
 */
public final class LayoutImageGridSixBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts whatever root it is given to CardView before calling the
   * constructor.
   */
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
   * The four guidelines are required like the visible views, so removing one from the layout makes
   * bind throw even though no other code here reads them.
   */
  @NonNull
  public final Guideline guidelineHorizontal1;

  @NonNull
  public final Guideline guidelineHorizontal2;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final Guideline guidelineVertical2;

  @NonNull
  public final TextView imageMoreText;

  @NonNull
  public final GlideImageView oneGridImage;

  @NonNull
  public final TextView oneSurgeryText;

  @NonNull
  public final GlideImageView sixGridImage;

  @NonNull
  public final TextView sixSurgeryText;

  @NonNull
  public final GlideImageView threeGridImage;

  @NonNull
  public final TextView threeSurgeryText;

  @NonNull
  public final GlideImageView twoGridImage;

  @NonNull
  public final TextView twoSurgeryText;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected every
   * null lookup; the constructor just stores the references.
   */
  private LayoutImageGridSixBinding(@NonNull CardView rootView, @NonNull GlideImageView fiveGridImage,
      @NonNull TextView fiveSurgeryText, @NonNull GlideImageView fourGridImage,
      @NonNull TextView fourSurgeryText, @NonNull Guideline guidelineHorizontal1,
      @NonNull Guideline guidelineHorizontal2, @NonNull Guideline guidelineVertical1,
      @NonNull Guideline guidelineVertical2, @NonNull TextView imageMoreText,
      @NonNull GlideImageView oneGridImage, @NonNull TextView oneSurgeryText,
      @NonNull GlideImageView sixGridImage, @NonNull TextView sixSurgeryText,
      @NonNull GlideImageView threeGridImage, @NonNull TextView threeSurgeryText,
      @NonNull GlideImageView twoGridImage, @NonNull TextView twoSurgeryText) {
    this.rootView = rootView;
    this.fiveGridImage = fiveGridImage;
    this.fiveSurgeryText = fiveSurgeryText;
    this.fourGridImage = fourGridImage;
    this.fourSurgeryText = fourSurgeryText;
    this.guidelineHorizontal1 = guidelineHorizontal1;
    this.guidelineHorizontal2 = guidelineHorizontal2;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.imageMoreText = imageMoreText;
    this.oneGridImage = oneGridImage;
    this.oneSurgeryText = oneSurgeryText;
    this.sixGridImage = sixGridImage;
    this.sixSurgeryText = sixSurgeryText;
    this.threeGridImage = threeGridImage;
    this.threeSurgeryText = threeSurgeryText;
    this.twoGridImage = twoGridImage;
    this.twoSurgeryText = twoSurgeryText;
  }

  /**
   * Narrows the View return type of ViewBinding to CardView, so callers can use card methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageGridSixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageGridSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the inflater can use
    // parent for layout params while this method adds the view itself before binding.
    View root = inflater.inflate(R.layout.layout_image_grid_six, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CardView that contains every listed id; a root of another type passes the
   * lookups but fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static LayoutImageGridSixBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first child view that was not found.
    int id;
    missingId: {
      // The checks run in a fixed order, which decides what the error names. If both
      // five_grid_image and two_surgery_text are absent, the block exits at five_grid_image and
      // only that id is reported.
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

      id = R.id.guideline_horizontal_1;
      Guideline guidelineHorizontal1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal1 == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_2;
      Guideline guidelineHorizontal2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal2 == null) {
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

      id = R.id.image_more_text;
      TextView imageMoreText = ViewBindings.findChildViewById(rootView, id);
      if (imageMoreText == null) {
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

      id = R.id.six_grid_image;
      GlideImageView sixGridImage = ViewBindings.findChildViewById(rootView, id);
      if (sixGridImage == null) {
        break missingId;
      }

      id = R.id.six_surgery_text;
      TextView sixSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (sixSurgeryText == null) {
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

      // Reached only after all seventeen lookups succeeded, so every argument passed here is
      // non-null.
      return new LayoutImageGridSixBinding((CardView) rootView, fiveGridImage, fiveSurgeryText,
          fourGridImage, fourSurgeryText, guidelineHorizontal1, guidelineHorizontal2,
          guidelineVertical1, guidelineVertical2, imageMoreText, oneGridImage, oneSurgeryText,
          sixGridImage, sixSurgeryText, threeGridImage, threeSurgeryText, twoGridImage,
          twoSurgeryText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
