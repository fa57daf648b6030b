/*
 * Wraps the viewholder_prepayment_event_vertical layout as an object holding its root
 * ConstraintLayout and sixteen named child views, among them badge, event, rating, price and
 * hospital-info views. inflate builds the layout and hands the root to bind, and bind can also be
 * called on an existing root. bind looks up every id in a fixed order and fails on the first one
 * it cannot find. Only bind calls the constructor, so a finished instance holds a reference to
 * each view and callers can use the public fields without null checks.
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

public final class ViewholderPrepaymentEventVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgeBox;

  @NonNull
  public final MaterialCardView badgeCard;

  @NonNull
  public final AppCompatImageView badgePoint;

  @NonNull
  public final AppCompatImageView badgePrepaymentEvent;

  @NonNull
  public final AppCompatImageView badgeTail;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final AppCompatTextView badgeVat;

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
  public final AppCompatTextView installmentPrice;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  /**
   * Several parameters share a type: badgeText, badgeVat, eventName, eventPrice, installmentPrice,
   * ratingCount and ratingScore are all AppCompatTextView, and three are AppCompatImageView.
   * Swapping two of these in the call from bind would still compile but would fill the wrong
   * fields, so the argument order there must follow this list.
   */
  private ViewholderPrepaymentEventVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgeBox, @NonNull MaterialCardView badgeCard,
      @NonNull AppCompatImageView badgePoint, @NonNull AppCompatImageView badgePrepaymentEvent,
      @NonNull AppCompatImageView badgeTail, @NonNull AppCompatTextView badgeText,
      @NonNull AppCompatTextView badgeVat, @NonNull RoundRectImageView eventImage,
      @NonNull AppCompatTextView eventName, @NonNull AppCompatTextView eventPrice,
      @NonNull TextView exhibitionBadgeNameVertical, @NonNull HospitalInfoTextView hospitalInfo,
      @NonNull AppCompatTextView installmentPrice, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore) {
    this.rootView = rootView;
    this.badgeBox = badgeBox;
    this.badgeCard = badgeCard;
    this.badgePoint = badgePoint;
    this.badgePrepaymentEvent = badgePrepaymentEvent;
    this.badgeTail = badgeTail;
    this.badgeText = badgeText;
    this.badgeVat = badgeVat;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.eventPrice = eventPrice;
    this.exhibitionBadgeNameVertical = exhibitionBadgeNameVertical;
    this.hospitalInfo = hospitalInfo;
    this.installmentPrice = installmentPrice;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params from, and the root is left
   * unattached.
   */
  @NonNull
  public static ViewholderPrepaymentEventVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. It is added to parent below only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if badge_box exists but
    // badge_card does not, the loop breaks at badge_card and the message names it; the ids after
    // it, such as event_name or rating_score, are never checked.
    missingId: {
      id = R.id.badge_box;
      // findChildViewById is generic, so this assignment casts the found view. A view with this id
      // that is not a LinearLayout causes a ClassCastException, not the missing-view message.
      LinearLayout badgeBox = ViewBindings.findChildViewById(rootView, id);
      if (badgeBox == null) {
        break missingId;
      }

      id = R.id.badge_card;
      MaterialCardView badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = R.id.badge_point;
      AppCompatImageView badgePoint = ViewBindings.findChildViewById(rootView, id);
      if (badgePoint == null) {
        break missingId;
      }

      id = R.id.badge_prepayment_event;
      AppCompatImageView badgePrepaymentEvent = ViewBindings.findChildViewById(rootView, id);
      if (badgePrepaymentEvent == null) {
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

      id = R.id.badge_vat;
      AppCompatTextView badgeVat = ViewBindings.findChildViewById(rootView, id);
      if (badgeVat == null) {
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
      // hospitalInfo must be a HospitalInfoTextView; a plain TextView with this id fails the same
      // implicit cast.
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.installment_price;
      AppCompatTextView installmentPrice = ViewBindings.findChildViewById(rootView, id);
      if (installmentPrice == null) {
        break missingId;
      }

      id = R.id.rating_box;
      LinearLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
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

      // Arguments follow the constructor's parameter order exactly; the cast requires the root to
      // be a ConstraintLayout.
      return new ViewholderPrepaymentEventVerticalBinding((ConstraintLayout) rootView, badgeBox,
          badgeCard, badgePoint, badgePrepaymentEvent, badgeTail, badgeText, badgeVat, eventImage,
          eventName, eventPrice, exhibitionBadgeNameVertical, hospitalInfo, installmentPrice,
          ratingBox, ratingCount, ratingScore);
    }
    // id still holds the failed lookup's id, so the message names that view in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
