/*
 * Holds typed references to the views of the viewholder_coupon_book_review layout so callers can
 * reach each child without their own lookups. Either inflate overload builds the view tree from
 * that layout and hands the root to bind. bind finds all twenty child views by id and passes them,
 * with the root cast to MaterialCardView, to the private constructor. Since bind is the only
 * caller of that constructor, every public field of an instance is non-null, and getRoot returns
 * the same card that was bound. A layout lacking any listed id fails in bind with a
 * NullPointerException naming that id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderCouponBookReviewBinding implements ViewBinding {
  /**
   * Kept private and typed as the card itself; getRoot exposes it with that type, so callers need
   * no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final GlideImageView afterPhoto;

  @NonNull
  public final AppCompatTextView afterText;

  @NonNull
  public final RoundRectTextView badgeVerifyReview;

  @NonNull
  public final GlideImageView beforePhoto;

  @NonNull
  public final AppCompatTextView beforeText;

  @NonNull
  public final FrameLayout comparisonPhotos;

  @NonNull
  public final AppCompatImageView goPrepaymentReviewDetail;

  @NonNull
  public final RoundRectTextView likeButton;

  @NonNull
  public final AppCompatImageButton moreButton;

  /**
   * The binding only holds this reference and configures nothing on it, so any adapter or layout
   * manager has to be set by the caller.
   */
  @NonNull
  public final RecyclerView numberOfUsedCoupon;

  @NonNull
  public final AppCompatTextView optionName;

  @NonNull
  public final AppCompatTextView prepaymentEventVoteBriefTitle;

  @NonNull
  public final AppCompatTextView ratingScoreText;

  @NonNull
  public final AppCompatTextView reviewCreatedAt;

  @NonNull
  public final AppCompatTextView reviewInfo;

  @NonNull
  public final AppCompatTextView reviewText;

  @NonNull
  public final AppCompatTextView reviewerName;

  @NonNull
  public final CircleImageView searchDoctorImage;

  @NonNull
  public final AppCompatTextView searchDoctorName;

  @NonNull
  public final GlideImageView voteBriefImage;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument can be null here.
   * Parameter order must match the argument list in bind; many parameters share the type
   * AppCompatTextView, so a swapped pair would still compile and bind the wrong view.
   */
  private ViewholderCouponBookReviewBinding(@NonNull MaterialCardView rootView,
      @NonNull GlideImageView afterPhoto, @NonNull AppCompatTextView afterText,
      @NonNull RoundRectTextView badgeVerifyReview, @NonNull GlideImageView beforePhoto,
      @NonNull AppCompatTextView beforeText, @NonNull FrameLayout comparisonPhotos,
      @NonNull AppCompatImageView goPrepaymentReviewDetail, @NonNull RoundRectTextView likeButton,
      @NonNull AppCompatImageButton moreButton, @NonNull RecyclerView numberOfUsedCoupon,
      @NonNull AppCompatTextView optionName,
      @NonNull AppCompatTextView prepaymentEventVoteBriefTitle,
      @NonNull AppCompatTextView ratingScoreText, @NonNull AppCompatTextView reviewCreatedAt,
      @NonNull AppCompatTextView reviewInfo, @NonNull AppCompatTextView reviewText,
      @NonNull AppCompatTextView reviewerName, @NonNull CircleImageView searchDoctorImage,
      @NonNull AppCompatTextView searchDoctorName, @NonNull GlideImageView voteBriefImage) {
    this.rootView = rootView;
    this.afterPhoto = afterPhoto;
    this.afterText = afterText;
    this.badgeVerifyReview = badgeVerifyReview;
    this.beforePhoto = beforePhoto;
    this.beforeText = beforeText;
    this.comparisonPhotos = comparisonPhotos;
    this.goPrepaymentReviewDetail = goPrepaymentReviewDetail;
    this.likeButton = likeButton;
    this.moreButton = moreButton;
    this.numberOfUsedCoupon = numberOfUsedCoupon;
    this.optionName = optionName;
    this.prepaymentEventVoteBriefTitle = prepaymentEventVoteBriefTitle;
    this.ratingScoreText = ratingScoreText;
    this.reviewCreatedAt = reviewCreatedAt;
    this.reviewInfo = reviewInfo;
    this.reviewText = reviewText;
    this.reviewerName = reviewerName;
    this.searchDoctorImage = searchDoctorImage;
    this.searchDoctorName = searchDoctorName;
    this.voteBriefImage = voteBriefImage;
  }

  /**
   * Overrides ViewBinding's View-typed getRoot with a narrower return type, which Java allows as a
   * covariant override.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout_ attributes are not
   * turned into LayoutParams, because LayoutInflater has no container to build them for.
   */
  @NonNull
  public static ViewholderCouponBookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCouponBookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater create LayoutParams suited to that parent
    // without adding the view. Attaching is done separately below, so this call always returns the
    // layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.viewholder_coupon_book_review, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout, searching rootView's descendants with
   * ViewBindings.findChildViewById. rootView is cast to MaterialCardView only after all twenty
   * lookups pass.
   */
  @NonNull
  public static ViewholderCouponBookReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends the lookup with its id.
    int id;
    // A failed check breaks out of this labeled block instead of returning, so control skips the
    // constructor call and falls through to the throw after the block.
    missingId: {
      // The order of lookups decides which id gets reported. For example, if both after_text and
      // rating_score_text are absent, the error names after_text, because it is checked earlier.
      id = R.id.after_photo;
      GlideImageView afterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (afterPhoto == null) {
        break missingId;
      }

      id = R.id.after_text;
      AppCompatTextView afterText = ViewBindings.findChildViewById(rootView, id);
      if (afterText == null) {
        break missingId;
      }

      id = R.id.badge_verify_review;
      RoundRectTextView badgeVerifyReview = ViewBindings.findChildViewById(rootView, id);
      if (badgeVerifyReview == null) {
        break missingId;
      }

      id = R.id.before_photo;
      GlideImageView beforePhoto = ViewBindings.findChildViewById(rootView, id);
      if (beforePhoto == null) {
        break missingId;
      }

      id = R.id.before_text;
      AppCompatTextView beforeText = ViewBindings.findChildViewById(rootView, id);
      if (beforeText == null) {
        break missingId;
      }

      id = R.id.comparison_photos;
      FrameLayout comparisonPhotos = ViewBindings.findChildViewById(rootView, id);
      if (comparisonPhotos == null) {
        break missingId;
      }

      id = R.id.go_prepayment_review_detail;
      AppCompatImageView goPrepaymentReviewDetail = ViewBindings.findChildViewById(rootView, id);
      if (goPrepaymentReviewDetail == null) {
        break missingId;
      }

      id = R.id.like_button;
      RoundRectTextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.number_of_used_coupon;
      RecyclerView numberOfUsedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUsedCoupon == null) {
        break missingId;
      }

      id = R.id.option_name;
      AppCompatTextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.prepayment_event_vote_brief_title;
      AppCompatTextView prepaymentEventVoteBriefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventVoteBriefTitle == null) {
        break missingId;
      }

      id = R.id.rating_score_text;
      AppCompatTextView ratingScoreText = ViewBindings.findChildViewById(rootView, id);
      if (ratingScoreText == null) {
        break missingId;
      }

      id = R.id.review_created_at;
      AppCompatTextView reviewCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (reviewCreatedAt == null) {
        break missingId;
      }

      id = R.id.review_info;
      AppCompatTextView reviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfo == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.reviewer_name;
      AppCompatTextView reviewerName = ViewBindings.findChildViewById(rootView, id);
      if (reviewerName == null) {
        break missingId;
      }

      id = R.id.search_doctor_image;
      CircleImageView searchDoctorImage = ViewBindings.findChildViewById(rootView, id);
      if (searchDoctorImage == null) {
        break missingId;
      }

      id = R.id.search_doctor_name;
      AppCompatTextView searchDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (searchDoctorName == null) {
        break missingId;
      }

      id = R.id.vote_brief_image;
      GlideImageView voteBriefImage = ViewBindings.findChildViewById(rootView, id);
      if (voteBriefImage == null) {
        break missingId;
      }

      // This cast is the first check on the root's type: a root of another class throws
      // ClassCastException here, not the NullPointerException below.
      return new ViewholderCouponBookReviewBinding((MaterialCardView) rootView, afterPhoto,
          afterText, badgeVerifyReview, beforePhoto, beforeText, comparisonPhotos,
          goPrepaymentReviewDetail, likeButton, moreButton, numberOfUsedCoupon, optionName,
          prepaymentEventVoteBriefTitle, ratingScoreText, reviewCreatedAt, reviewInfo, reviewText,
          reviewerName, searchDoctorImage, searchDoctorName, voteBriefImage);
    }
    // Reached only through a break, with id holding the first missing child in lookup order. If
    // several are missing, only that first one is named. The message carries the full resource
    // name, e.g. "Missing required view with ID: com.ixverel.beautyplastic:id/after_photo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
