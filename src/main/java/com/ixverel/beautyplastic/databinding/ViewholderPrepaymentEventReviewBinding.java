/*
 * Wraps one inflated prepayment-event review row and holds typed references to its eleven required
 * child views. These include text views, an image view, a Space, a ConstraintLayout Barrier, a
 * FlexboxLayout and two project view types. Both inflate overloads turn the layout resource into a
 * view tree and pass it to bind. bind looks up each child by ID in alphabetical field order and
 * builds the holder only when all eleven are found; otherwise it throws, naming the first ID that
 * is missing. getRoot returns the ConstraintLayout root, and all fields are final once
 * constructed.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectSquareImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

public final class ViewholderPrepaymentEventReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView afterSurgeryText;

  @NonNull
  public final AppCompatTextView badgeVerifyReview;

  /**
   * Held as a Space, so the view under barrier_image in the layout must be a Space or one of its
   * subclasses for the lookup to succeed.
   */
  @NonNull
  public final Space barrierImage;

  /**
   * A Barrier is a View in ConstraintLayout, so it is found and required like any other child,
   * even though it only positions other views.
   */
  @NonNull
  public final Barrier barrierPrepaymentReviewTopInfo;

  @NonNull
  public final AppCompatImageView icCheckVerifyReview;

  @NonNull
  public final AppCompatTextView prepaymentEventCategoryName;

  @NonNull
  public final AppCompatTextView prepaymentEventReviewText;

  @NonNull
  public final RoundRectSquareImageView prepaymentReviewImage;

  @NonNull
  public final StarRatingView ratingBar;

  @NonNull
  public final AppCompatTextView reviewInfo;

  @NonNull
  public final FlexboxLayout voteTags;

  /**
   * Private, so instances exist only after bind has found all eleven children non-null.
   */
  private ViewholderPrepaymentEventReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView afterSurgeryText, @NonNull AppCompatTextView badgeVerifyReview,
      @NonNull Space barrierImage, @NonNull Barrier barrierPrepaymentReviewTopInfo,
      @NonNull AppCompatImageView icCheckVerifyReview,
      @NonNull AppCompatTextView prepaymentEventCategoryName,
      @NonNull AppCompatTextView prepaymentEventReviewText,
      @NonNull RoundRectSquareImageView prepaymentReviewImage, @NonNull StarRatingView ratingBar,
      @NonNull AppCompatTextView reviewInfo, @NonNull FlexboxLayout voteTags) {
    this.rootView = rootView;
    this.afterSurgeryText = afterSurgeryText;
    this.badgeVerifyReview = badgeVerifyReview;
    this.barrierImage = barrierImage;
    this.barrierPrepaymentReviewTopInfo = barrierPrepaymentReviewTopInfo;
    this.icCheckVerifyReview = icCheckVerifyReview;
    this.prepaymentEventCategoryName = prepaymentEventCategoryName;
    this.prepaymentEventReviewText = prepaymentEventReviewText;
    this.prepaymentReviewImage = prepaymentReviewImage;
    this.ratingBar = ratingBar;
    this.reviewInfo = reviewInfo;
    this.voteTags = voteTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind, so holder and view stay paired for as long as the
    // holder is kept.
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params, and the addView
    // below attaches the row; parent must be non-null when attachToParent is true, or that call
    // throws.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventReviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup and left unchanged on a break, so the error names the first
      // failing step; with the first two views present and barrier_image absent, the message names
      // barrier_image and the remaining eight IDs are never searched.
      id = R.id.after_surgery_text;
      AppCompatTextView afterSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (afterSurgeryText == null) {
        break missingId;
      }

      id = R.id.badge_verify_review;
      AppCompatTextView badgeVerifyReview = ViewBindings.findChildViewById(rootView, id);
      if (badgeVerifyReview == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      // The lookup returns a View cast to the declared local type on assignment, so a type
      // mismatch in the layout throws ClassCastException here rather than the missing-view
      // exception below.
      Space barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.barrier_prepayment_review_top_info;
      Barrier barrierPrepaymentReviewTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (barrierPrepaymentReviewTopInfo == null) {
        break missingId;
      }

      id = R.id.ic_check_verify_review;
      AppCompatImageView icCheckVerifyReview = ViewBindings.findChildViewById(rootView, id);
      if (icCheckVerifyReview == null) {
        break missingId;
      }

      id = R.id.prepayment_event_category_name;
      AppCompatTextView prepaymentEventCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventCategoryName == null) {
        break missingId;
      }

      id = R.id.prepayment_event_review_text;
      AppCompatTextView prepaymentEventReviewText = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventReviewText == null) {
        break missingId;
      }

      id = R.id.prepayment_review_image;
      // The project image and rating views are found like the others; only their presence and type
      // are checked here, and nothing about their content is.
      RoundRectSquareImageView prepaymentReviewImage = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentReviewImage == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarRatingView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_info;
      AppCompatTextView reviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfo == null) {
        break missingId;
      }

      id = R.id.vote_tags;
      FlexboxLayout voteTags = ViewBindings.findChildViewById(rootView, id);
      if (voteTags == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a ConstraintLayout; any other
      // root throws ClassCastException after every child was found.
      return new ViewholderPrepaymentEventReviewBinding((ConstraintLayout) rootView,
          afterSurgeryText, badgeVerifyReview, barrierImage, barrierPrepaymentReviewTopInfo,
          icCheckVerifyReview, prepaymentEventCategoryName, prepaymentEventReviewText,
          prepaymentReviewImage, ratingBar, reviewInfo, voteTags);
    }
    // Reached only through a break, so id names a view that findChildViewById returned null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
