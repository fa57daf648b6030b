/*
 * Wraps the fragment_prepayment_review_detail layout in typed, non-null references to its
 * LinearLayout root and seventeen of its child views. Callers either inflate the layout through
 * one of the two inflate overloads, both of which end in bind, or call bind directly on a view
 * that is already inflated. bind looks up each required child by ID in a fixed order and stops at
 * the first one that is absent. It then turns that ID into a readable resource name for the
 * exception. One child, blind_info_view, is exposed as the nested ViewholderBlindInfoBinding
 * rather than as a bare view.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class FragmentPrepaymentReviewDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and handed out only through getRoot, which
   * narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Holds the binding of the included blind-info layout rather than a bare View, so its children
   * are reached through that binding's fields.
   */
  @NonNull
  public final ViewholderBlindInfoBinding blindInfoView;

  @NonNull
  public final FrameLayout comparisonPhotos;

  @NonNull
  public final RoundRectTextView likeButton;

  @NonNull
  public final AppCompatTextView optionName;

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
  public final LinearLayout votesBriefView;

  /**
   * Private, so instances come only from bind, which has already proved that every argument was
   * found. The constructor itself does no checking.
   */
  private FragmentPrepaymentReviewDetailBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView afterPhoto, @NonNull AppCompatTextView afterText,
      @NonNull RoundRectTextView badgeVerifyReview, @NonNull GlideImageView beforePhoto,
      @NonNull AppCompatTextView beforeText, @NonNull ViewholderBlindInfoBinding blindInfoView,
      @NonNull FrameLayout comparisonPhotos, @NonNull RoundRectTextView likeButton,
      @NonNull AppCompatTextView optionName, @NonNull AppCompatTextView ratingScoreText,
      @NonNull AppCompatTextView reviewCreatedAt, @NonNull AppCompatTextView reviewInfo,
      @NonNull AppCompatTextView reviewText, @NonNull AppCompatTextView reviewerName,
      @NonNull CircleImageView searchDoctorImage, @NonNull AppCompatTextView searchDoctorName,
      @NonNull LinearLayout votesBriefView) {
    this.rootView = rootView;
    this.afterPhoto = afterPhoto;
    this.afterText = afterText;
    this.badgeVerifyReview = badgeVerifyReview;
    this.beforePhoto = beforePhoto;
    this.beforeText = beforeText;
    this.blindInfoView = blindInfoView;
    this.comparisonPhotos = comparisonPhotos;
    this.likeButton = likeButton;
    this.optionName = optionName;
    this.ratingScoreText = ratingScoreText;
    this.reviewCreatedAt = reviewCreatedAt;
    this.reviewInfo = reviewInfo;
    this.reviewText = reviewText;
    this.reviewerName = reviewerName;
    this.searchDoctorImage = searchDoctorImage;
    this.searchDoctorName = searchDoctorName;
    this.votesBriefView = votesBriefView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build layout
   * params from. Use the three-argument overload when the view is going into a known parent.
   */
  @NonNull
  public static FragmentPrepaymentReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaymentReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than parent. A
    // non-null parent still supplies the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_prepayment_review_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Returns a binding for a view that must be this layout's LinearLayout root. A root of any other
   * type fails with ClassCastException at construction, and any missing child fails with
   * NullPointerException.
   */
  @NonNull
  public static FragmentPrepaymentReviewDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step sets id before searching, so a break leaves id naming exactly the
    // view that was not found and skips the return below. For example, if after_photo and
    // after_text exist but badge_verify_review does not, id ends as R.id.badge_verify_review and
    // the later lookups never run.
    missingId: {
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

      id = R.id.blind_info_view;
      // Found as a plain View because the binding, not the view, is what gets stored. It is
      // wrapped only after the null check, so ViewholderBlindInfoBinding.bind never receives null.
      View blindInfoView = ViewBindings.findChildViewById(rootView, id);
      if (blindInfoView == null) {
        break missingId;
      }
      ViewholderBlindInfoBinding binding_blindInfoView = ViewholderBlindInfoBinding.bind(blindInfoView);

      id = R.id.comparison_photos;
      FrameLayout comparisonPhotos = ViewBindings.findChildViewById(rootView, id);
      if (comparisonPhotos == null) {
        break missingId;
      }

      id = R.id.like_button;
      RoundRectTextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.option_name;
      AppCompatTextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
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

      id = R.id.votes_brief_view;
      LinearLayout votesBriefView = ViewBindings.findChildViewById(rootView, id);
      if (votesBriefView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded.
      return new FragmentPrepaymentReviewDetailBinding((LinearLayout) rootView, afterPhoto,
          afterText, badgeVerifyReview, beforePhoto, beforeText, binding_blindInfoView,
          comparisonPhotos, likeButton, optionName, ratingScoreText, reviewCreatedAt, reviewInfo,
          reviewText, reviewerName, searchDoctorImage, searchDoctorName, votesBriefView);
    }
    // getResourceName returns the package:type/entry form, so the message names the missing ID in
    // readable form rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no catch. A layout edit that drops or renames one of
    // these IDs shows up here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
