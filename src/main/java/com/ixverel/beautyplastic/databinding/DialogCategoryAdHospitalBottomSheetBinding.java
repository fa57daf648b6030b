/*
 * Holds typed references to the views of the dialog_category_ad_hospital_bottom_sheet layout,
 * whose root is a ScrollView. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated view to bind. Both paths end in bind, which looks up each id
 * in a fixed order and builds the instance through the private constructor. Three children,
 * adEvent, carousel and wide, are included layouts, so bind wraps each of them in its own binding
 * object instead of storing the raw view. If a required id is absent, bind stops at the first such
 * id and throws.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

/**
 * Every field is final and assigned once in the private constructor, so a binding reflects the
 * views found at bind time. The only way to obtain an instance is through bind, directly or
 * through inflate.
 */
public final class DialogCategoryAdHospitalBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView adArrow;

  /**
   * Holds a nested binding rather than a view, so the event cell's own views are reached through
   * that binding's fields.
   */
  @NonNull
  public final ViewholderEventCellBinding adEvent;

  @NonNull
  public final GlideImageView adImage;

  @NonNull
  public final AppCompatTextView adSubtitle;

  @NonNull
  public final AppCompatTextView adTitle;

  @NonNull
  public final ViewCategoryAdHospitalCarouselBinding carousel;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * The three guidelines are layout helpers, but they are required like every other id, so a
   * layout missing any of them fails in bind.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final CircleImageView logoImage;

  @NonNull
  public final AppCompatTextView otherHospitalsTitle;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final CardView targetAd;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ViewCategoryAdHospitalWideBinding wide;

  private DialogCategoryAdHospitalBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView adArrow, @NonNull ViewholderEventCellBinding adEvent,
      @NonNull GlideImageView adImage, @NonNull AppCompatTextView adSubtitle,
      @NonNull AppCompatTextView adTitle, @NonNull ViewCategoryAdHospitalCarouselBinding carousel,
      @NonNull AppCompatImageView closeButton, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull CircleImageView logoImage, @NonNull AppCompatTextView otherHospitalsTitle,
      @NonNull AppCompatTextView subtitle, @NonNull CardView targetAd,
      @NonNull AppCompatTextView title, @NonNull ViewCategoryAdHospitalWideBinding wide) {
    this.rootView = rootView;
    this.adArrow = adArrow;
    this.adEvent = adEvent;
    this.adImage = adImage;
    this.adSubtitle = adSubtitle;
    this.adTitle = adTitle;
    this.carousel = carousel;
    this.closeButton = closeButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.logoImage = logoImage;
    this.otherHospitalsTitle = otherHospitalsTitle;
    this.subtitle = subtitle;
    this.targetAd = targetAd;
    this.title = title;
    this.wide = wide;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryAdHospitalBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryAdHospitalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens separately below, which keeps the inflated root, not the parent, as the
    // view that reaches bind.
    View root = inflater.inflate(R.layout.dialog_category_ad_hospital_bottom_sheet, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryAdHospitalBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named after the break.
    int id;
    // The labelled block has a single success exit. Each failed lookup breaks out with id still
    // holding the id that was not found, and only a full pass reaches the return. Lookups run in
    // the order written, so when several ids are absent, the first in this order (ad_arrow, then
    // ad_event, and so on) is the one reported.
    missingId: {
      id = R.id.ad_arrow;
      AppCompatImageView adArrow = ViewBindings.findChildViewById(rootView, id);
      if (adArrow == null) {
        break missingId;
      }

      id = R.id.ad_event;
      View adEvent = ViewBindings.findChildViewById(rootView, id);
      if (adEvent == null) {
        break missingId;
      }
      // Binding the included layout can throw for one of that layout's own missing views, and it
      // does so before the later ids here are checked.
      ViewholderEventCellBinding binding_adEvent = ViewholderEventCellBinding.bind(adEvent);

      id = R.id.ad_image;
      GlideImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_subtitle;
      AppCompatTextView adSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (adSubtitle == null) {
        break missingId;
      }

      id = R.id.ad_title;
      AppCompatTextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.carousel;
      View carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }
      ViewCategoryAdHospitalCarouselBinding binding_carousel = ViewCategoryAdHospitalCarouselBinding.bind(carousel);

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.logo_image;
      CircleImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.other_hospitals_title;
      AppCompatTextView otherHospitalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherHospitalsTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.target_ad;
      CardView targetAd = ViewBindings.findChildViewById(rootView, id);
      if (targetAd == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wide;
      View wide = ViewBindings.findChildViewById(rootView, id);
      if (wide == null) {
        break missingId;
      }
      ViewCategoryAdHospitalWideBinding binding_wide = ViewCategoryAdHospitalWideBinding.bind(wide);

      // The cast runs only after every lookup has succeeded. A root that is not a ScrollView then
      // fails with a ClassCastException rather than the missing-view message.
      return new DialogCategoryAdHospitalBottomSheetBinding((ScrollView) rootView, adArrow,
          binding_adEvent, adImage, adSubtitle, adTitle, binding_carousel, closeButton,
          guidelineEnd, guidelineStart, guidelineTop, logoImage, otherHospitalsTitle, subtitle,
          targetAd, title, binding_wide);
    }
    // Reached only through break. getResourceName turns the stored int into a package:type/entry
    // name, so a failed close_button lookup yields a message ending in id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers either receive a binding whose fields are
    // all non-null or receive no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
