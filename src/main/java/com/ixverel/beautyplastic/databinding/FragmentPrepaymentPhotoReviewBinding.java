/*
 * Binds the fragment_prepayment_photo_review layout, a ConstraintLayout root with a photo, a
 * background view, the reviewer's name, a coupon name, and a rating box with its score text.
 * inflate produces the view tree and defers to bind, which finds all six children by id in a fixed
 * order. Any absent child stops binding with a NullPointerException naming it, so a constructed
 * instance has every field set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class FragmentPrepaymentPhotoReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView couponName;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingScore;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View reviewBackground;

  @NonNull
  public final GlideImageView reviewPhoto;

  @NonNull
  public final AppCompatTextView reviewerName;

  private FragmentPrepaymentPhotoReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView couponName, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingScore, @NonNull View reviewBackground,
      @NonNull GlideImageView reviewPhoto, @NonNull AppCompatTextView reviewerName) {
    this.rootView = rootView;
    this.couponName = couponName;
    this.ratingBox = ratingBox;
    this.ratingScore = ratingScore;
    this.reviewBackground = reviewBackground;
    this.reviewPhoto = reviewPhoto;
    this.reviewerName = reviewerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepaymentPhotoReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaymentPhotoReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prepayment_photo_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaymentPhotoReviewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order coupon_name, rating_box, rating_score, review_background,
    // review_photo, reviewer_name. When several are missing, the first in this order is reported.
    missingId: {
      id = R.id.coupon_name;
      AppCompatTextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.rating_box;
      LinearLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.rating_score;
      AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      id = R.id.review_background;
      View reviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (reviewBackground == null) {
        break missingId;
      }

      id = R.id.review_photo;
      // findChildViewById returns a generic type, so this assignment casts the found view to
      // GlideImageView, and a view of another type under this id would throw ClassCastException.
      GlideImageView reviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (reviewPhoto == null) {
        break missingId;
      }

      id = R.id.reviewer_name;
      AppCompatTextView reviewerName = ViewBindings.findChildViewById(rootView, id);
      if (reviewerName == null) {
        break missingId;
      }

      // Passes the views in constructor order; the root cast needs a ConstraintLayout.
      return new FragmentPrepaymentPhotoReviewBinding((ConstraintLayout) rootView, couponName,
          ratingBox, ratingScore, reviewBackground, reviewPhoto, reviewerName);
    }
    // getResourceName maps the failing id to its name, such as a name ending in id/reviewer_name
    // when only the name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
