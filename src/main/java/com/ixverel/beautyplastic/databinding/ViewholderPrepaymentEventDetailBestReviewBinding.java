/*
 * Holds direct references to the nineteen child views of the best-review layout, so calling code
 * can fill in the review text, ratings, images, tags and buttons without repeated lookups. A
 * caller either inflates the layout through one of the two inflate overloads or passes an already
 * inflated view to bind. Both routes end in bind, which finds every child by id and only then
 * calls the private constructor. A binding is therefore never built with a child missing, and any
 * absent id stops construction with an exception. The root is kept as a ConstraintLayout and
 * handed out through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.SqaureImageGridView;

/**
 * 프리페이먼트 이벤트 상세-베스트 리뷰
 */
public final class ViewholderPrepaymentEventDetailBestReviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which returns it
   * with its ConstraintLayout type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectTextView badgeVerifyReview;

  /**
   * Guidelines are invisible anchors inside a ConstraintLayout, but they are still required here,
   * so a layout without one fails bind just as if a visible child were absent.
   */
  @NonNull
  public final Guideline cardGuidelineEnd;

  @NonNull
  public final Guideline cardGuidelineStart;

  @NonNull
  public final AppCompatTextView couponName;

  /**
   * 가이드라인
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RoundRectTextView likeButton;

  /**
   * 베스트 리뷰 뷰
   */
  @NonNull
  public final MaterialCardView prepaymentBestReviewView;

  @NonNull
  public final SqaureImageGridView prepaymentReviewGridImages;

  /**
   * 평점 정보
   */
  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  /**
   * 리뷰 관련
   */
  @NonNull
  public final AppCompatTextView reviewBrief;

  @NonNull
  public final FlexboxLayout reviewBriefTags;

  @NonNull
  public final AppCompatTextView reviewInfo;

  @NonNull
  public final AppCompatTextView reviewNickname;

  @NonNull
  public final AppCompatTextView reviewRatingScore;

  @NonNull
  public final AppCompatImageView reviewScoreStarImg;

  @NonNull
  public final AppCompatTextView reviewText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores the
   * references exactly as given and does not check them again.
   */
  private ViewholderPrepaymentEventDetailBestReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectTextView badgeVerifyReview, @NonNull Guideline cardGuidelineEnd,
      @NonNull Guideline cardGuidelineStart, @NonNull AppCompatTextView couponName,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull RoundRectTextView likeButton, @NonNull MaterialCardView prepaymentBestReviewView,
      @NonNull SqaureImageGridView prepaymentReviewGridImages, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore,
      @NonNull AppCompatTextView reviewBrief, @NonNull FlexboxLayout reviewBriefTags,
      @NonNull AppCompatTextView reviewInfo, @NonNull AppCompatTextView reviewNickname,
      @NonNull AppCompatTextView reviewRatingScore, @NonNull AppCompatImageView reviewScoreStarImg,
      @NonNull AppCompatTextView reviewText) {
    this.rootView = rootView;
    this.badgeVerifyReview = badgeVerifyReview;
    this.cardGuidelineEnd = cardGuidelineEnd;
    this.cardGuidelineStart = cardGuidelineStart;
    this.couponName = couponName;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.likeButton = likeButton;
    this.prepaymentBestReviewView = prepaymentBestReviewView;
    this.prepaymentReviewGridImages = prepaymentReviewGridImages;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.reviewBrief = reviewBrief;
    this.reviewBriefTags = reviewBriefTags;
    this.reviewInfo = reviewInfo;
    this.reviewNickname = reviewNickname;
    this.reviewRatingScore = reviewRatingScore;
    this.reviewScoreStarImg = reviewScoreStarImg;
    this.reviewText = reviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. The caller must
   * add getRoot to a parent itself.
   */
  @NonNull
  public static ViewholderPrepaymentEventDetailBestReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewholderPrepaymentEventDetailBestReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. A non-null parent still lets it build the
    // root's layout params to suit that parent's type, and the actual add is done just below.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_detail_best_review, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws, the view is already in parent.
      parent.addView(root);
    }
    // Both inflate overloads end here, so they share the same missing-view check.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere. rootView must be this layout's root, a
   * ConstraintLayout, or the cast in the final return fails with ClassCastException after every
   * lookup has passed.
   */
  @NonNull
  public static ViewholderPrepaymentEventDetailBestReviewBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, reports its resource name.
    int id;
    // Each failed check breaks out of this labeled block while id still holds the id just tried,
    // which skips the return and falls through to the error path. The checks run in alphabetical
    // order of id name, so when several children are missing, only the first in that order is
    // reported.
    missingId: {
      id = R.id.badge_verify_review;
      // findChildViewById searches beneath rootView and returns null when no view has this id. Its
      // generic result is cast to the variable's type, so a view of another class under this id
      // throws ClassCastException here instead of returning null.
      RoundRectTextView badgeVerifyReview = ViewBindings.findChildViewById(rootView, id);
      if (badgeVerifyReview == null) {
        break missingId;
      }

      id = R.id.card_guideline_end;
      Guideline cardGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (cardGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.card_guideline_start;
      Guideline cardGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (cardGuidelineStart == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      AppCompatTextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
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

      id = R.id.like_button;
      RoundRectTextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.prepayment_best_review_view;
      MaterialCardView prepaymentBestReviewView = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentBestReviewView == null) {
        break missingId;
      }

      id = R.id.prepayment_review_grid_images;
      SqaureImageGridView prepaymentReviewGridImages = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentReviewGridImages == null) {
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

      id = R.id.review_brief;
      AppCompatTextView reviewBrief = ViewBindings.findChildViewById(rootView, id);
      if (reviewBrief == null) {
        break missingId;
      }

      id = R.id.review_brief_tags;
      FlexboxLayout reviewBriefTags = ViewBindings.findChildViewById(rootView, id);
      if (reviewBriefTags == null) {
        break missingId;
      }

      id = R.id.review_info;
      AppCompatTextView reviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfo == null) {
        break missingId;
      }

      id = R.id.review_nickname;
      AppCompatTextView reviewNickname = ViewBindings.findChildViewById(rootView, id);
      if (reviewNickname == null) {
        break missingId;
      }

      id = R.id.review_rating_score;
      AppCompatTextView reviewRatingScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingScore == null) {
        break missingId;
      }

      id = R.id.review_score_star_img;
      AppCompatImageView reviewScoreStarImg = ViewBindings.findChildViewById(rootView, id);
      if (reviewScoreStarImg == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned a view.
      return new ViewholderPrepaymentEventDetailBestReviewBinding((ConstraintLayout) rootView,
          badgeVerifyReview, cardGuidelineEnd, cardGuidelineStart, couponName, guidelineEnd,
          guidelineStart, likeButton, prepaymentBestReviewView, prepaymentReviewGridImages,
          ratingBox, ratingCount, ratingScore, reviewBrief, reviewBriefTags, reviewInfo,
          reviewNickname, reviewRatingScore, reviewScoreStarImg, reviewText);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, if like_button is absent, the first six lookups pass, id is R.id.like_button, and
    // the message ends in id/like_button.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it propagates out of bind and both inflate overloads
    // without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
