/*
 * Builds typed references to every child of the event cell layout so callers can reach each view
 * without looking it up again. The two inflate overloads funnel into bind, and bind feeds the
 * private constructor, so every instance comes from a successful bind. bind looks up each id in a
 * fixed order and fails fast with a NullPointerException naming the first required id it cannot
 * find. Only originPrice may be absent, and the nested badge layout is bound through
 * ViewThumbnailBadgeBinding so its own children are checked as well.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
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

/**
 * Holds the view references for a single inflated cell; all fields are final and assigned once in
 * the constructor, so a binding always points at the same view tree it was built from.
 */
public final class ViewholderEventCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the looked-up root to ConstraintLayout,
   * so the layout's top element must be one or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: the included thumbnail badge layout is bound as a whole,
   * and its child views are reached through this object's own fields.
   */
  @NonNull
  public final ViewThumbnailBadgeBinding badge;

  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final BadgeTextView badgeAskUserCount;

  @NonNull
  public final BadgeTextView badgeEvent;

  @NonNull
  public final LinearLayoutCompat badgeList;

  @NonNull
  public final BadgeTextView badgePriceRatio;

  @NonNull
  public final FrameLayout badgePriceRatioContainer;

  @NonNull
  public final LinearLayoutCompat badgeRecommendation;

  @NonNull
  public final BadgeTextView badgeSpecialDiscount;

  /**
   * Barriers, like the guidelines below, are ConstraintLayout helpers that position other children
   * rather than display content; they are kept so code can read or adjust constraints at run time.
   */
  @NonNull
  public final Barrier barrierBadge;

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
  public final AppCompatTextView eventDescription;

  @NonNull
  public final RoundRectImageView eventImage;

  @NonNull
  public final RoundRectImageView eventImageHighlight;

  @NonNull
  public final CheckableImageButton eventLike;

  @NonNull
  public final AppCompatTextView eventName;

  /**
   * Changing the visibility of a ConstraintLayout Group changes the visibility of every view it
   * references, so toggling this one field shows or hides a set of views together.
   */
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
  public final AppCompatImageView icRating;

  /**
   * The only field that may be null: bind stores whatever the lookup returns for origin_price
   * without checking it, so any caller must test for null before using it.
   */
  @Nullable
  public final AppCompatTextView originPrice;

  @NonNull
  public final ConstraintLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  private ViewholderEventCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewThumbnailBadgeBinding badge, @NonNull RoundRectTextView badgeAd,
      @NonNull BadgeTextView badgeAskUserCount, @NonNull BadgeTextView badgeEvent,
      @NonNull LinearLayoutCompat badgeList, @NonNull BadgeTextView badgePriceRatio,
      @NonNull FrameLayout badgePriceRatioContainer,
      @NonNull LinearLayoutCompat badgeRecommendation,
      @NonNull BadgeTextView badgeSpecialDiscount, @NonNull Barrier barrierBadge,
      @NonNull Barrier barrierImage, @NonNull AppCompatTextView discountPrice,
      @NonNull AppCompatTextView discountRatio, @NonNull ImageView eventBadgeFrameBottom,
      @NonNull ConstraintLayout eventBadgeFrameHorizontal,
      @NonNull TextView eventBadgeFrameHorizontalBottom, @NonNull ImageView eventBadgeFrameTop,
      @NonNull AppCompatTextView eventDescription, @NonNull RoundRectImageView eventImage,
      @NonNull RoundRectImageView eventImageHighlight, @NonNull CheckableImageButton eventLike,
      @NonNull AppCompatTextView eventName, @NonNull Group gpExhibition,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull HospitalInfoTextView hospitalInfo, @NonNull AppCompatImageView icRating,
      @Nullable AppCompatTextView originPrice, @NonNull ConstraintLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeAd = badgeAd;
    this.badgeAskUserCount = badgeAskUserCount;
    this.badgeEvent = badgeEvent;
    this.badgeList = badgeList;
    this.badgePriceRatio = badgePriceRatio;
    this.badgePriceRatioContainer = badgePriceRatioContainer;
    this.badgeRecommendation = badgeRecommendation;
    this.badgeSpecialDiscount = badgeSpecialDiscount;
    this.barrierBadge = barrierBadge;
    this.barrierImage = barrierImage;
    this.discountPrice = discountPrice;
    this.discountRatio = discountRatio;
    this.eventBadgeFrameBottom = eventBadgeFrameBottom;
    this.eventBadgeFrameHorizontal = eventBadgeFrameHorizontal;
    this.eventBadgeFrameHorizontalBottom = eventBadgeFrameHorizontalBottom;
    this.eventBadgeFrameTop = eventBadgeFrameTop;
    this.eventDescription = eventDescription;
    this.eventImage = eventImage;
    this.eventImageHighlight = eventImageHighlight;
    this.eventLike = eventLike;
    this.eventName = eventName;
    this.gpExhibition = gpExhibition;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.hospitalInfo = hospitalInfo;
    this.icRating = icRating;
    this.originPrice = originPrice;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, typed more narrowly than the View
    // declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ViewholderEventCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the layout's root layout parameters are not resolved
    // against any container; callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so LayoutInflater returns the layout's own root
    // rather than the parent, which bind needs; the parent is still used to build proper layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.viewholder_event_cell, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here; with
    // a null parent this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing required view throws only once the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up every named child under rootView and returns a binding only when all required ones
   * exist; a null lookup jumps straight to the error path below instead of continuing.
   */
  @NonNull
  public static ViewholderEventCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so when a null result breaks out of this labelled
    // block, id still holds the resource that was not found; the block is left normally only
    // through the return at its end.
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // Binding the included badge view runs that layout's own checks, so a child missing inside
      // the badge can also throw, with its own message, before the lookups below are reached.
      ViewThumbnailBadgeBinding binding_badge = ViewThumbnailBadgeBinding.bind(badge);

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

      id = R.id.badge_event;
      BadgeTextView badgeEvent = ViewBindings.findChildViewById(rootView, id);
      if (badgeEvent == null) {
        break missingId;
      }

      id = R.id.badge_list;
      LinearLayoutCompat badgeList = ViewBindings.findChildViewById(rootView, id);
      if (badgeList == null) {
        break missingId;
      }

      id = R.id.badge_price_ratio;
      BadgeTextView badgePriceRatio = ViewBindings.findChildViewById(rootView, id);
      if (badgePriceRatio == null) {
        break missingId;
      }

      id = R.id.badge_price_ratio_container;
      FrameLayout badgePriceRatioContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgePriceRatioContainer == null) {
        break missingId;
      }

      id = R.id.badge_recommendation;
      LinearLayoutCompat badgeRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (badgeRecommendation == null) {
        break missingId;
      }

      id = R.id.badge_special_discount;
      BadgeTextView badgeSpecialDiscount = ViewBindings.findChildViewById(rootView, id);
      if (badgeSpecialDiscount == null) {
        break missingId;
      }

      id = R.id.barrier_badge;
      Barrier barrierBadge = ViewBindings.findChildViewById(rootView, id);
      if (barrierBadge == null) {
        break missingId;
      }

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

      id = R.id.eventBadgeFrameBottom;
      ImageView eventBadgeFrameBottom = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgeFrameBottom == null) {
        break missingId;
      }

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

      id = R.id.event_description;
      AppCompatTextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_image;
      RoundRectImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_image_highlight;
      RoundRectImageView eventImageHighlight = ViewBindings.findChildViewById(rootView, id);
      if (eventImageHighlight == null) {
        break missingId;
      }

      id = R.id.event_like;
      CheckableImageButton eventLike = ViewBindings.findChildViewById(rootView, id);
      if (eventLike == null) {
        break missingId;
      }

      id = R.id.event_name;
      AppCompatTextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.gpExhibition;
      Group gpExhibition = ViewBindings.findChildViewById(rootView, id);
      if (gpExhibition == null) {
        break missingId;
      }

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

      // No null check follows, unlike every other lookup: an absent origin_price is allowed and
      // passed on as null, and id is simply overwritten by the next step.
      id = R.id.origin_price;
      AppCompatTextView originPrice = ViewBindings.findChildViewById(rootView, id);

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

      // The cast requires rootView itself to be a ConstraintLayout; the lookups above only
      // searched its descendants, and a root of another type fails here even when every required
      // child was found.
      return new ViewholderEventCellBinding((ConstraintLayout) rootView, binding_badge, badgeAd,
          badgeAskUserCount, badgeEvent, badgeList, badgePriceRatio, badgePriceRatioContainer,
          badgeRecommendation, badgeSpecialDiscount, barrierBadge, barrierImage, discountPrice,
          discountRatio, eventBadgeFrameBottom, eventBadgeFrameHorizontal,
          eventBadgeFrameHorizontalBottom, eventBadgeFrameTop, eventDescription, eventImage,
          eventImageHighlight, eventLike, eventName, gpExhibition, guidelineBottom, guidelineEnd,
          guidelineStart, guidelineTop, hospitalInfo, icRating, originPrice, ratingBox, ratingCount,
          ratingScore);
    }
    // Reached only by a break, when id holds the first missing resource; for example, if
    // event_like is absent, the earlier lookups all succeed, id equals R.id.event_like, and
    // getResourceName yields a name of the form package:id/event_like.
    String missingId = rootView.getResources().getResourceName(id);
    // The message embeds the full resource name, so the exception itself shows which view the
    // inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
