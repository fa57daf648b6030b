/*
 * Holds typed references to the children of the viewholder_display_ad_ranked_cell layout, so
 * callers reach each view without their own id lookups. Both inflate methods create the view tree
 * and end in bind, and a caller that already has an inflated tree can call bind directly. bind
 * looks up all sixteen child ids under the root in a fixed order and builds the object only when
 * every one is found; otherwise it throws, naming the first missing id. The references never
 * change after the private constructor sets them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.ThumbnailBadge;

public final class ViewholderDisplayAdRankedCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeTextView badgeUserCount;

  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView discountRatio;

  @NonNull
  public final RoundRectImageView eventImage;

  @NonNull
  public final CheckableImageButton eventLike;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView icRating;

  @NonNull
  public final ThumbnailBadge rank;

  @NonNull
  public final ConstraintLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ViewholderDisplayAdRankedCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeTextView badgeUserCount, @NonNull Barrier barrierImage,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView discountRatio,
      @NonNull RoundRectImageView eventImage, @NonNull CheckableImageButton eventLike,
      @NonNull AppCompatTextView eventName, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView icRating,
      @NonNull ThumbnailBadge rank, @NonNull ConstraintLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore) {
    this.rootView = rootView;
    this.badgeUserCount = badgeUserCount;
    this.barrierImage = barrierImage;
    this.discountPrice = discountPrice;
    this.discountRatio = discountRatio;
    this.eventImage = eventImage;
    this.eventLike = eventLike;
    this.eventName = eventName;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.icRating = icRating;
    this.rank = rank;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDisplayAdRankedCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no LayoutParams from a container, so layout_
    // attributes on the root, such as its width and height, are ignored until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDisplayAdRankedCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachToRoot
    // stays false so the returned view is the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.viewholder_display_ad_ranked_cell, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly;
    // the one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDisplayAdRankedCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // reaching the throw below; a complete set of views returns from inside the block.
    missingId: {
      // The lookups run in the order below, so if both rank and rating_score are absent, the
      // exception names rank, the one checked first.
      id = R.id.badge_user_count;
      BadgeTextView badgeUserCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeUserCount == null) {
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

      id = R.id.icRating;
      AppCompatImageView icRating = ViewBindings.findChildViewById(rootView, id);
      if (icRating == null) {
        break missingId;
      }

      id = R.id.rank;
      ThumbnailBadge rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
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

      // The cast assumes the root is a ConstraintLayout; a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new ViewholderDisplayAdRankedCellBinding((ConstraintLayout) rootView, badgeUserCount,
          barrierImage, discountPrice, discountRatio, eventImage, eventLike, eventName,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, icRating, rank, ratingBox,
          ratingCount, ratingScore);
    }
    // getResourceName returns the name in package:type/entry form, ending in id/rank when the rank
    // lookup failed, so the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller can hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
