/*
 * Binds a ConstraintLayout holding an image, a video, a title, a favorite chip, two guidelines, a
 * bottom padding view and two view stubs. inflate builds the layout and passes its root to bind,
 * which checks nine children by id in a fixed order and throws at the first one absent, naming it.
 * The container field reuses the root, so only the other nine are searched. Each field is final
 * and set once, so the holder keeps the views found at bind time.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ButtonChip;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderCategoryAdBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomPadding;

  /**
   * The root itself: bind casts rootView for this rather than searching, because the search only
   * covers descendants.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ButtonChip favoriteButtonChip;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final GlideImageView image;

  /**
   * Holds the ViewStub placeholder itself; its layout is not inflated until inflate() is called on
   * it, and after that the stub is no longer part of the view tree.
   */
  @NonNull
  public final ViewStub stubCarousel;

  @NonNull
  public final ViewStub stubWide;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final VideoView video;

  private ViewholderCategoryAdBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomPadding, @NonNull ConstraintLayout container,
      @NonNull ButtonChip favoriteButtonChip, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull GlideImageView image,
      @NonNull ViewStub stubCarousel, @NonNull ViewStub stubWide, @NonNull AppCompatTextView title,
      @NonNull VideoView video) {
    this.rootView = rootView;
    this.bottomPadding = bottomPadding;
    this.container = container;
    this.favoriteButtonChip = favoriteButtonChip;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.image = image;
    this.stubCarousel = stubCarousel;
    this.stubWide = stubWide;
    this.title = title;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCategoryAdBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCategoryAdBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params; a true attachToParent
    // needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.viewholder_category_ad_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCategoryAdBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order, so if bottom_padding is absent the exception names it even when
      // later views are also absent.
      id = R.id.bottom_padding;
      View bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      // Cast without a lookup; a root of any other class throws ClassCastException here, after
      // bottom_padding was found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.favorite_button_chip;
      ButtonChip favoriteButtonChip = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonChip == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // The generic result is cast to the declared type on assignment; a view with this id but of
      // another class throws ClassCastException rather than taking the break.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.stub_carousel;
      ViewStub stubCarousel = ViewBindings.findChildViewById(rootView, id);
      if (stubCarousel == null) {
        break missingId;
      }

      id = R.id.stub_wide;
      ViewStub stubWide = ViewBindings.findChildViewById(rootView, id);
      if (stubWide == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new ViewholderCategoryAdBackgroundBinding((ConstraintLayout) rootView, bottomPadding,
          container, favoriteButtonChip, guidelineEnd, guidelineStart, image, stubCarousel,
          stubWide, title, video);
    }
    // id holds the last id tried, which is the absent one; for example a layout without video
    // reaches here with R.id.video after the eight earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
