/*
 * Binds the views of an event cell rooted at a MaterialCardView to typed public fields, so the
 * code that fills the cell can set the image, names, prices, badges, remaining-time text and
 * progress bar without searching the hierarchy. inflate creates the layout and hands the new root
 * to bind. bind looks up fifteen descendants in a fixed order and either builds the binding or
 * throws an exception naming the first one absent. All fields are final and are set once by the
 * private constructor.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderSpecialEventCellBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BadgeTextView badgeAskUserCount;

  @NonNull
  public final BadgeTextView badgeEvent;

  @NonNull
  public final LinearLayoutCompat badgeList;

  /**
   * Layout helper views such as this barrier and the three guidelines are required like any other
   * field, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView discountRatio;

  @NonNull
  public final RoundRectImageView eventImage;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  @NonNull
  public final AppCompatTextView promotionTitle;

  @NonNull
  public final AppCompatTextView remainExpiredTime;

  @NonNull
  public final LinearProgressIndicator timeProgress;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches here as null.
   */
  private ViewholderSpecialEventCellBinding(@NonNull MaterialCardView rootView,
      @NonNull BadgeTextView badgeAskUserCount, @NonNull BadgeTextView badgeEvent,
      @NonNull LinearLayoutCompat badgeList, @NonNull Barrier barrierImage,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView discountRatio,
      @NonNull RoundRectImageView eventImage, @NonNull AppCompatTextView eventName,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull HospitalInfoTextView hospitalInfo,
      @NonNull AppCompatTextView promotionTitle, @NonNull AppCompatTextView remainExpiredTime,
      @NonNull LinearProgressIndicator timeProgress) {
    this.rootView = rootView;
    this.badgeAskUserCount = badgeAskUserCount;
    this.badgeEvent = badgeEvent;
    this.badgeList = badgeList;
    this.barrierImage = barrierImage;
    this.discountPrice = discountPrice;
    this.discountRatio = discountRatio;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.hospitalInfo = hospitalInfo;
    this.promotionTitle = promotionTitle;
    this.remainExpiredTime = remainExpiredTime;
    this.timeProgress = timeProgress;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSpecialEventCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSpecialEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached with the parent still given lets the inflater derive layout params from
    // it. The root then goes through bind the same way whatever the flag is.
    View root = inflater.inflate(R.layout.viewholder_special_event_cell, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSpecialEventCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is recorded before each lookup, so after a break it names exactly the view that was
      // not found.
      id = R.id.badge_ask_user_count;
      // The result takes the declared type through generic inference. If the id belongs to a view
      // of another class, the assignment throws ClassCastException.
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
      // HospitalInfoTextView and the other custom widgets are looked up by id in the same way as
      // the standard views. Only their presence and type are checked here.
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.promotion_title;
      AppCompatTextView promotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionTitle == null) {
        break missingId;
      }

      id = R.id.remain_expired_time;
      AppCompatTextView remainExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (remainExpiredTime == null) {
        break missingId;
      }

      id = R.id.time_progress;
      LinearProgressIndicator timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      // Casting the root to MaterialCardView fails if the layout's root element is of another
      // type.
      return new ViewholderSpecialEventCellBinding((MaterialCardView) rootView, badgeAskUserCount,
          badgeEvent, badgeList, barrierImage, discountPrice, discountRatio, eventImage, eventName,
          guidelineEnd, guidelineStart, guidelineTop, hospitalInfo, promotionTitle,
          remainExpiredTime, timeProgress);
    }
    // For example, if hospital_info is absent, the eleven earlier lookups pass and the break
    // leaves id at R.id.hospital_info. getResourceName then returns that resource's full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, and no binding is built from a partial set
    // of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
