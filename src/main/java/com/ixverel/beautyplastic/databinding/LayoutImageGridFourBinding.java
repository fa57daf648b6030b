/*
 * Binds the layout_image_grid_four card to typed references: a CardView root and eleven required
 * children. Those are four GlideImageView and TextView pairs labelled one to four, plus one
 * horizontal and two vertical Guideline views. inflate creates the views from the resource and
 * passes the root to bind. bind searches for each child in a fixed order and either returns a
 * binding with every field set or throws naming the first absent ID.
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
 * Fields are final and assigned only in the private constructor, which bind alone calls. Once an
 * instance exists, none of its views are null.
 */
public final class LayoutImageGridFourBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GlideImageView fourGridImage;

  @NonNull
  public final TextView fourSurgeryText;

  /**
   * The three guidelines are required; a layout variant without one of them makes bind throw even
   * though a Guideline shows no content.
   */
  @NonNull
  public final Guideline guidelineHorizontal1;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final Guideline guidelineVertical2;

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
   * Arguments follow alphabetical field order (four, guidelines, one, three, two), not grid
   * position. Same-typed arguments in the wrong slot would compile without error, so match the
   * call in bind.
   */
  private LayoutImageGridFourBinding(@NonNull CardView rootView,
      @NonNull GlideImageView fourGridImage, @NonNull TextView fourSurgeryText,
      @NonNull Guideline guidelineHorizontal1, @NonNull Guideline guidelineVertical1,
      @NonNull Guideline guidelineVertical2, @NonNull GlideImageView oneGridImage,
      @NonNull TextView oneSurgeryText, @NonNull GlideImageView threeGridImage,
      @NonNull TextView threeSurgeryText, @NonNull GlideImageView twoGridImage,
      @NonNull TextView twoSurgeryText) {
    this.rootView = rootView;
    this.fourGridImage = fourGridImage;
    this.fourSurgeryText = fourSurgeryText;
    this.guidelineHorizontal1 = guidelineHorizontal1;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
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
  public static LayoutImageGridFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageGridFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params for the root. attachToParent
    // true adds the root afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_image_grid_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageGridFourBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so breaking out leaves id at the first missing
    // view. If four_grid_image is found but four_surgery_text is not, the exception names
    // four_surgery_text.
    missingId: {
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

      // The guidelines are looked up after the "four" pair, so a missing guideline is reported
      // before any one, two or three view is checked.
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

      // The root must be a CardView; otherwise this cast throws after all eleven lookups have
      // passed.
      return new LayoutImageGridFourBinding((CardView) rootView, fourGridImage, fourSurgeryText,
          guidelineHorizontal1, guidelineVertical1, guidelineVertical2, oneGridImage, oneSurgeryText,
          threeGridImage, threeSurgeryText, twoGridImage, twoSurgeryText);
    }
    // The resource name, not the numeric ID, goes into the NullPointerException message so the
    // missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
