/*
 * Binds the viewholder_event_vertical_special_large_cell layout: inflate builds the view tree, and
 * bind looks up twelve child ids and returns them as final typed fields. bind requires the root to
 * be a LinearLayoutCompat and every listed id to be present under it. When an id is missing, bind
 * stops at the first absent one in its lookup order and throws a NullPointerException naming it.
 * No binding is ever returned partly filled.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Each instance is tied to one view tree, and the private constructor means only bind can create
 * one.
 */
public final class ViewholderEventVerticalSpecialLargeCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Like every public field here, it is set once from a lookup that passed its null check in bind.
   */
  @NonNull
  public final LinearLayoutCompat askCountBackground;

  @NonNull
  public final MaterialCardView askCountBadge;

  @NonNull
  public final AppCompatTextView askCountText;

  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView discountRatio;

  @NonNull
  public final GlideImageView eventImage;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final FrameLayout headerBox;

  @NonNull
  public final AppCompatTextView headerSubTitle;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  /**
   * Copies the arguments with no checks of its own; bind guarantees that none of them is null.
   */
  private ViewholderEventVerticalSpecialLargeCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat askCountBackground, @NonNull MaterialCardView askCountBadge,
      @NonNull AppCompatTextView askCountText, @NonNull RoundRectTextView badgeAd,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView discountRatio,
      @NonNull GlideImageView eventImage, @NonNull AppCompatTextView eventName,
      @NonNull FrameLayout headerBox, @NonNull AppCompatTextView headerSubTitle,
      @NonNull AppCompatTextView headerTitle, @NonNull HospitalInfoTextView hospitalInfo) {
    this.rootView = rootView;
    this.askCountBackground = askCountBackground;
    this.askCountBadge = askCountBadge;
    this.askCountText = askCountText;
    this.badgeAd = badgeAd;
    this.discountPrice = discountPrice;
    this.discountRatio = discountRatio;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.headerBox = headerBox;
    this.headerSubTitle = headerSubTitle;
    this.headerTitle = headerTitle;
    this.hospitalInfo = hospitalInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the LinearLayoutCompat given to bind, whether the caller supplied it or inflate
    // built it.
    return rootView;
  }

  @NonNull
  public static ViewholderEventVerticalSpecialLargeCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating without a parent means the inflater has no container from which to build layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventVerticalSpecialLargeCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching happens below, only on request. Giving it
    // parent still lets it build layout parameters that fit that parent.
    View root = inflater.inflate(R.layout.viewholder_event_vertical_special_large_cell, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so if bind throws, the root is left inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewholderEventVerticalSpecialLargeCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order. If ask_count_text and header_title are both absent,
      // ask_count_text is the one reported and the lookups never reach header_title.
      id = R.id.ask_count_background;
      LinearLayoutCompat askCountBackground = ViewBindings.findChildViewById(rootView, id);
      if (askCountBackground == null) {
        break missingId;
      }

      id = R.id.ask_count_badge;
      MaterialCardView askCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (askCountBadge == null) {
        break missingId;
      }

      id = R.id.ask_count_text;
      AppCompatTextView askCountText = ViewBindings.findChildViewById(rootView, id);
      if (askCountText == null) {
        break missingId;
      }

      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.discount_price;
      AppCompatTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.discount_ratio;
      AppCompatTextView discountRatio = ViewBindings.findChildViewById(rootView, id);
      if (discountRatio == null) {
        break missingId;
      }

      id = R.id.event_image;
      GlideImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_name;
      AppCompatTextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.header_box;
      FrameLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.header_sub_title;
      AppCompatTextView headerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubTitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root is not a LinearLayoutCompat, even
      // though all twelve lookups succeeded.
      return new ViewholderEventVerticalSpecialLargeCellBinding((LinearLayoutCompat) rootView,
          askCountBackground, askCountBadge, askCountText, badgeAd, discountPrice, discountRatio,
          eventImage, eventName, headerBox, headerSubTitle, headerTitle, hospitalInfo);
    }
    // Example message: "Missing required view with ID:
    // com.ixverel.beautyplastic:id/ask_count_background".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always surfaces as this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
