/*
 * Holds typed references to the twenty-two child views of the viewholder_event_cell_old layout and
 * to its ConstraintLayout root, so callers can reach them without repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind. Callers can also call bind directly on a view
 * already inflated from that layout. bind finds each child by id in a fixed order and passes them
 * all to the private constructor. If any child is absent, bind stops at the first one and throws a
 * NullPointerException naming its resource id, so a returned binding always has every field set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderEventCellOldBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; its type
   * is fixed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatImageView badgeAd;

  @NonNull
  public final RoundRectTextView badgeAskUserCount;

  @NonNull
  public final BadgeTextView badgeExhibition;

  @NonNull
  public final BadgeTextView badgePriceRatio;

  /**
   * A ConstraintLayout helper, yet bind requires it to be present exactly like every other child.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayout discount;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView discountRate;

  @NonNull
  public final AppCompatImageView icRating;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final HospitalInfoTextView info;

  @NonNull
  public final CheckableImageButton like;

  @NonNull
  public final AppCompatTextView likeCount;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final AppCompatTextView originalPrice;

  @NonNull
  public final ConstraintLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ViewholderEventCellOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView badge, @NonNull AppCompatImageView badgeAd,
      @NonNull RoundRectTextView badgeAskUserCount, @NonNull BadgeTextView badgeExhibition,
      @NonNull BadgeTextView badgePriceRatio, @NonNull Barrier barrierImage,
      @NonNull AppCompatTextView description, @NonNull LinearLayout discount,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView discountRate,
      @NonNull AppCompatImageView icRating, @NonNull RoundRectImageView image,
      @NonNull ConstraintLayout imageLayout, @NonNull HospitalInfoTextView info,
      @NonNull CheckableImageButton like, @NonNull AppCompatTextView likeCount,
      @NonNull LinearLayout likeView, @NonNull AppCompatTextView originalPrice,
      @NonNull ConstraintLayout ratingBox, @NonNull AppCompatTextView ratingCount,
      @NonNull AppCompatTextView ratingScore, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeAd = badgeAd;
    this.badgeAskUserCount = badgeAskUserCount;
    this.badgeExhibition = badgeExhibition;
    this.badgePriceRatio = badgePriceRatio;
    this.barrierImage = barrierImage;
    this.description = description;
    this.discount = discount;
    this.discountPrice = discountPrice;
    this.discountRate = discountRate;
    this.icRating = icRating;
    this.image = image;
    this.imageLayout = imageLayout;
    this.info = info;
    this.like = like;
    this.likeCount = likeCount;
    this.likeView = likeView;
    this.originalPrice = originalPrice;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, which is the same view bind was called with.
    return rootView;
  }

  @NonNull
  public static ViewholderEventCellOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root element's layout attributes have no container to become
    // LayoutParams for and the view is left detached; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventCellOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes become LayoutParams
    // for that parent. attachToRoot stays false so that inflate returns the layout root itself
    // rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.viewholder_event_cell_old, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEventCellOldBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Labelled block: each failed lookup breaks out here with id holding the missing view's
    // resource id. The block can only be left normally through its final return, so the code after
    // it runs only after a break.
    missingId: {
      id = R.id.badge;
      // Lookups run in the order the fields are declared, so when several views are missing the
      // error names the earliest one. For example, if both badge_ad and title are absent, the
      // message names badge_ad.
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        // The break leaves id set to R.id.badge, which the code after the block turns into a
        // readable name.
        break missingId;
      }

      id = R.id.badge_ad;
      AppCompatImageView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.badge_ask_user_count;
      RoundRectTextView badgeAskUserCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeAskUserCount == null) {
        break missingId;
      }

      id = R.id.badge_exhibition;
      BadgeTextView badgeExhibition = ViewBindings.findChildViewById(rootView, id);
      if (badgeExhibition == null) {
        break missingId;
      }

      id = R.id.badge_price_ratio;
      BadgeTextView badgePriceRatio = ViewBindings.findChildViewById(rootView, id);
      if (badgePriceRatio == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discount;
      LinearLayout discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_price;
      AppCompatTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.discount_rate;
      AppCompatTextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = R.id.icRating;
      AppCompatImageView icRating = ViewBindings.findChildViewById(rootView, id);
      if (icRating == null) {
        break missingId;
      }

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.info;
      HospitalInfoTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.like;
      CheckableImageButton like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      AppCompatTextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_view;
      LinearLayout likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.original_price;
      AppCompatTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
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

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found. A root of another type
      // therefore throws ClassCastException here rather than the missing-view error.
      return new ViewholderEventCellOldBinding((ConstraintLayout) rootView, badge, badgeAd,
          badgeAskUserCount, badgeExhibition, badgePriceRatio, barrierImage, description, discount,
          discountPrice, discountRate, icRating, image, imageLayout, info, like, likeCount, likeView,
          originalPrice, ratingBox, ratingCount, ratingScore, title);
    }
    // getResourceName turns the integer id into its package:type/entry form, ending for example in
    // id/badge_ad, so the exception message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
