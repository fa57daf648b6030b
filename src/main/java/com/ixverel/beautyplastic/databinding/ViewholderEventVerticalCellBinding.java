/*
 * Binds the views of the viewholder_event_vertical_cell layout to typed fields so callers can
 * reach them without repeating lookups. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up fifteen child ids in a fixed order, casts the root to
 * ConstraintLayout and hands everything to the private constructor. A binding is created only when
 * every id resolves; otherwise bind throws a NullPointerException that names the first id it could
 * not find. All fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Holds one reference for each bound view. Instances come only from bind, because the constructor
 * is private.
 */
public final class ViewholderEventVerticalCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor, from a lookup that bind has already
   * checked for null, so callers need no null checks of their own.
   */
  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final LinearLayout badgeBox;

  @NonNull
  public final MaterialCardView badgeCard;

  @NonNull
  public final AppCompatImageView badgeTail;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final RoundRectImageView eventImage;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final AppCompatTextView eventPrice;

  @NonNull
  public final TextView exhibitionBadgeNameVertical;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  @NonNull
  public final AppCompatImageView icRating;

  @NonNull
  public final ConstraintLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  @NonNull
  public final AppCompatTextView specialDiscountText;

  private ViewholderEventVerticalCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectTextView badgeAd, @NonNull LinearLayout badgeBox,
      @NonNull MaterialCardView badgeCard, @NonNull AppCompatImageView badgeTail,
      @NonNull AppCompatTextView badgeText, @NonNull RoundRectImageView eventImage,
      @NonNull AppCompatTextView eventName, @NonNull AppCompatTextView eventPrice,
      @NonNull TextView exhibitionBadgeNameVertical, @NonNull HospitalInfoTextView hospitalInfo,
      @NonNull AppCompatImageView icRating, @NonNull ConstraintLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore,
      @NonNull AppCompatTextView specialDiscountText) {
    this.rootView = rootView;
    this.badgeAd = badgeAd;
    this.badgeBox = badgeBox;
    this.badgeCard = badgeCard;
    this.badgeTail = badgeTail;
    this.badgeText = badgeText;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.eventPrice = eventPrice;
    this.exhibitionBadgeNameVertical = exhibitionBadgeNameVertical;
    this.hospitalInfo = hospitalInfo;
    this.icRating = icRating;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.specialDiscountText = specialDiscountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout the constructor received, which is the view passed to bind
    // or the view inflate created.
    return rootView;
  }

  @NonNull
  public static ViewholderEventVerticalCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to build layout parameters for
    // the root. Use this when the view will be added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventVerticalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. Passing
    // parent still lets the inflater build layout parameters that suit it.
    View root = inflater.inflate(R.layout.viewholder_event_vertical_cell, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ViewholderEventVerticalCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If both badge_box and rating_box
      // are absent, the lookups stop at badge_box and rating_box is never searched for.
      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.badge_box;
      LinearLayout badgeBox = ViewBindings.findChildViewById(rootView, id);
      if (badgeBox == null) {
        break missingId;
      }

      id = R.id.badge_card;
      MaterialCardView badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = R.id.badge_tail;
      AppCompatImageView badgeTail = ViewBindings.findChildViewById(rootView, id);
      if (badgeTail == null) {
        break missingId;
      }

      id = R.id.badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.event_image;
      RoundRectImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_name;
      AppCompatTextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_price;
      AppCompatTextView eventPrice = ViewBindings.findChildViewById(rootView, id);
      if (eventPrice == null) {
        break missingId;
      }

      id = R.id.exhibitionBadgeNameVertical;
      TextView exhibitionBadgeNameVertical = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionBadgeNameVertical == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.icRating;
      AppCompatImageView icRating = ViewBindings.findChildViewById(rootView, id);
      if (icRating == null) {
        break missingId;
      }

      id = R.id.rating_box;
      ConstraintLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.rating_count;
      AppCompatTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rating_score;
      AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      id = R.id.special_discount_text;
      AppCompatTextView specialDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (specialDiscountText == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, and it does so only after all fifteen lookups have succeeded.
      return new ViewholderEventVerticalCellBinding((ConstraintLayout) rootView, badgeAd, badgeBox,
          badgeCard, badgeTail, badgeText, eventImage, eventName, eventPrice,
          exhibitionBadgeNameVertical, hospitalInfo, icRating, ratingBox, ratingCount, ratingScore,
          specialDiscountText);
    }
    // Only the first missing id in lookup order is named. For example: "Missing required view with
    // ID: com.ixverel.beautyplastic:id/badge_ad".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull result of bind and of both
    // inflate overloads true in every case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
