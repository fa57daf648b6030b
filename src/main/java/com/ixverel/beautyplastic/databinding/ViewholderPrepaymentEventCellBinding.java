/*
 * Wraps the inflated event cell layout and holds typed references to its thirty required child
 * views. These include ConstraintLayout helpers such as a barrier, a group and four guidelines.
 * Either inflate method builds the view tree and passes its root to bind. bind resolves every
 * child by id in a fixed order and only then calls the private constructor. A single missing id
 * makes bind throw instead of returning a partly filled binding. The root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderPrepaymentEventCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the ConstraintLayout type, so callers can apply
   * constraint changes without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once in the constructor and is non-null, because bind only
   * constructs after all lookups succeed.
   */
  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final BadgeTextView badgeAskUserCount;

  @NonNull
  public final FrameLayout badgeHot;

  @NonNull
  public final AppCompatImageView badgePoint;

  @NonNull
  public final AppCompatImageView badgePrepaymentEvent;

  @NonNull
  public final AppCompatTextView badgeVat;

  @NonNull
  public final BadgeTextView badgeVote;

  /**
   * Barrier, Group and Guideline are helper views that ConstraintLayout uses to position or group
   * other views. They are looked up and required just like visible widgets, so removing one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView discountRatio;

  @NonNull
  public final ImageView eventBadgeFrameBottom;

  @NonNull
  public final ConstraintLayout eventBadgeFrameHorizontal;

  @NonNull
  public final TextView eventBadgeFrameHorizontalBottom;

  @NonNull
  public final ImageView eventBadgeFrameTop;

  @NonNull
  public final Group gpExhibition;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  @NonNull
  public final AppCompatTextView installmentPrice;

  @NonNull
  public final AppCompatTextView originPrice;

  @NonNull
  public final AppCompatTextView prepaymentEventDescription;

  @NonNull
  public final RoundRectImageView prepaymentEventImage;

  @NonNull
  public final CheckableImageButton prepaymentEventLike;

  @NonNull
  public final AppCompatTextView prepaymentEventName;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vatMiddleLine;

  /**
   * Private, so instances come only from bind. It performs no validation and trusts bind to supply
   * thirty resolved, non-null views.
   */
  private ViewholderPrepaymentEventCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectTextView badgeAd, @NonNull BadgeTextView badgeAskUserCount,
      @NonNull FrameLayout badgeHot, @NonNull AppCompatImageView badgePoint,
      @NonNull AppCompatImageView badgePrepaymentEvent, @NonNull AppCompatTextView badgeVat,
      @NonNull BadgeTextView badgeVote, @NonNull Barrier barrierImage,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView discountRatio,
      @NonNull ImageView eventBadgeFrameBottom,
      @NonNull ConstraintLayout eventBadgeFrameHorizontal,
      @NonNull TextView eventBadgeFrameHorizontalBottom, @NonNull ImageView eventBadgeFrameTop,
      @NonNull Group gpExhibition, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull HospitalInfoTextView hospitalInfo,
      @NonNull AppCompatTextView installmentPrice, @NonNull AppCompatTextView originPrice,
      @NonNull AppCompatTextView prepaymentEventDescription,
      @NonNull RoundRectImageView prepaymentEventImage,
      @NonNull CheckableImageButton prepaymentEventLike,
      @NonNull AppCompatTextView prepaymentEventName, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore,
      @NonNull View vatMiddleLine) {
    this.rootView = rootView;
    this.badgeAd = badgeAd;
    this.badgeAskUserCount = badgeAskUserCount;
    this.badgeHot = badgeHot;
    this.badgePoint = badgePoint;
    this.badgePrepaymentEvent = badgePrepaymentEvent;
    this.badgeVat = badgeVat;
    this.badgeVote = badgeVote;
    this.barrierImage = barrierImage;
    this.discountPrice = discountPrice;
    this.discountRatio = discountRatio;
    this.eventBadgeFrameBottom = eventBadgeFrameBottom;
    this.eventBadgeFrameHorizontal = eventBadgeFrameHorizontal;
    this.eventBadgeFrameHorizontalBottom = eventBadgeFrameHorizontalBottom;
    this.eventBadgeFrameTop = eventBadgeFrameTop;
    this.gpExhibition = gpExhibition;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.hospitalInfo = hospitalInfo;
    this.installmentPrice = installmentPrice;
    this.originPrice = originPrice;
    this.prepaymentEventDescription = prepaymentEventDescription;
    this.prepaymentEventImage = prepaymentEventImage;
    this.prepaymentEventLike = prepaymentEventLike;
    this.prepaymentEventName = prepaymentEventName;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.vatMiddleLine = vatMiddleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes are not converted to parent-specific
    // layout params until the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself, which
    // bind needs. The parent is still passed so layout params matching the parent's type are
    // generated.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_cell, parent, false);
    // Attaching happens here instead of in the inflater. parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The result of findChildViewById is cast to the declared local type on assignment. If the
      // view with this id has another class in the layout, the cast throws ClassCastException
      // instead of leading to the missing-view error below.
      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.badge_ask_user_count;
      BadgeTextView badgeAskUserCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeAskUserCount == null) {
        break missingId;
      }

      id = R.id.badge_hot;
      FrameLayout badgeHot = ViewBindings.findChildViewById(rootView, id);
      if (badgeHot == null) {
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

      id = R.id.badge_vat;
      AppCompatTextView badgeVat = ViewBindings.findChildViewById(rootView, id);
      if (badgeVat == null) {
        break missingId;
      }

      id = R.id.badge_vote;
      BadgeTextView badgeVote = ViewBindings.findChildViewById(rootView, id);
      if (badgeVote == null) {
        break missingId;
      }

      // Helper views are searched for among the root's descendants like any other child, so they
      // have ids and take part in the missing-view check.
      id = R.id.barrier_image;
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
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

      // These four ids use camel case unlike the rest, and bind relies on them matching the names
      // in the layout exactly.
      id = R.id.eventBadgeFrameBottom;
      ImageView eventBadgeFrameBottom = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgeFrameBottom == null) {
        break missingId;
      }

      // Holds a nested ConstraintLayout. It is stored like the other children, and this binding
      // does not add a separate binding for its contents.
      id = R.id.eventBadgeFrameHorizontal;
      ConstraintLayout eventBadgeFrameHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgeFrameHorizontal == null) {
        break missingId;
      }

      id = R.id.eventBadgeFrameHorizontalBottom;
      TextView eventBadgeFrameHorizontalBottom = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgeFrameHorizontalBottom == null) {
        break missingId;
      }

      id = R.id.eventBadgeFrameTop;
      ImageView eventBadgeFrameTop = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgeFrameTop == null) {
        break missingId;
      }

      // Found by id like the other children, so a layout without it stops bind here.
      id = R.id.gpExhibition;
      Group gpExhibition = ViewBindings.findChildViewById(rootView, id);
      if (gpExhibition == null) {
        break missingId;
      }

      // All four guidelines are required. If one is absent, the error names the first missing one
      // in the order bottom, end, start, top.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      // Declared as the project's HospitalInfoTextView rather than a plain text view, so the
      // layout must use that class for this id.
      id = R.id.hospital_info;
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.installment_price;
      AppCompatTextView installmentPrice = ViewBindings.findChildViewById(rootView, id);
      if (installmentPrice == null) {
        break missingId;
      }

      id = R.id.origin_price;
      AppCompatTextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.prepayment_event_description;
      AppCompatTextView prepaymentEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventDescription == null) {
        break missingId;
      }

      // The image and like button use the project's RoundRectImageView and CheckableImageButton
      // types, and the same type rule applies to each.
      id = R.id.prepayment_event_image;
      RoundRectImageView prepaymentEventImage = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventImage == null) {
        break missingId;
      }

      id = R.id.prepayment_event_like;
      CheckableImageButton prepaymentEventLike = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventLike == null) {
        break missingId;
      }

      id = R.id.prepayment_event_name;
      AppCompatTextView prepaymentEventName = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventName == null) {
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

      // This is the last lookup, so it is reported only when all twenty-nine earlier views were
      // found.
      id = R.id.vat_middle_line;
      View vatMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (vatMiddleLine == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeeded. The cast throws ClassCastException if the
      // layout's root view is not a ConstraintLayout.
      return new ViewholderPrepaymentEventCellBinding((ConstraintLayout) rootView, badgeAd,
          badgeAskUserCount, badgeHot, badgePoint, badgePrepaymentEvent, badgeVat, badgeVote,
          barrierImage, discountPrice, discountRatio, eventBadgeFrameBottom,
          eventBadgeFrameHorizontal, eventBadgeFrameHorizontalBottom, eventBadgeFrameTop,
          gpExhibition, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, hospitalInfo,
          installmentPrice, originPrice, prepaymentEventDescription, prepaymentEventImage,
          prepaymentEventLike, prepaymentEventName, ratingBox, ratingCount, ratingScore,
          vatMiddleLine);
    }
    // The id still holds the value from the check that failed, and getResourceName turns it into
    // its full resource name. For example, a missing rating_box is reported by name rather than as
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
