/*
 * Gives typed access to the icon, spacer and three text views of the used coupon times card, whose
 * root is a MaterialCardView. inflate builds the layout and delegates to bind, or callers bind an
 * existing view. bind checks the five children in a fixed order and builds the binding only when
 * all of them are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ViewholderUsedCouponTimesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView blindIcon;

  /**
   * Even a Space, which draws nothing, is required: if middle_space is absent, bind throws just as
   * for any other child.
   */
  @NonNull
  public final Space middleSpace;

  @NonNull
  public final AppCompatTextView numberOfUsedCoupon;

  @NonNull
  public final AppCompatTextView ratingScore;

  @NonNull
  public final AppCompatTextView unwrittenReview;

  private ViewholderUsedCouponTimesBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView blindIcon, @NonNull Space middleSpace,
      @NonNull AppCompatTextView numberOfUsedCoupon, @NonNull AppCompatTextView ratingScore,
      @NonNull AppCompatTextView unwrittenReview) {
    this.rootView = rootView;
    this.blindIcon = blindIcon;
    this.middleSpace = middleSpace;
    this.numberOfUsedCoupon = numberOfUsedCoupon;
    this.ratingScore = ratingScore;
    this.unwrittenReview = unwrittenReview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUsedCouponTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUsedCouponTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only supplies layout params. addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_used_coupon_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUsedCouponTimesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Example: if only rating_score is missing, blind_icon, middle_space and number_of_used_coupon
    // are found. id is then set to rating_score, the lookup returns null, and the break leads to a
    // message naming rating_score; unwritten_review is never checked.
    missingId: {
      id = R.id.blind_icon;
      AppCompatImageView blindIcon = ViewBindings.findChildViewById(rootView, id);
      if (blindIcon == null) {
        break missingId;
      }

      id = R.id.middle_space;
      Space middleSpace = ViewBindings.findChildViewById(rootView, id);
      if (middleSpace == null) {
        break missingId;
      }

      id = R.id.number_of_used_coupon;
      AppCompatTextView numberOfUsedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUsedCoupon == null) {
        break missingId;
      }

      id = R.id.rating_score;
      AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      id = R.id.unwritten_review;
      AppCompatTextView unwrittenReview = ViewBindings.findChildViewById(rootView, id);
      if (unwrittenReview == null) {
        break missingId;
      }

      // Reached only when all five views are found. The cast needs the root to be a
      // MaterialCardView, otherwise ClassCastException is thrown.
      return new ViewholderUsedCouponTimesBinding((MaterialCardView) rootView, blindIcon,
          middleSpace, numberOfUsedCoupon, ratingScore, unwrittenReview);
    }
    // The exception is a NullPointerException carrying the resource name rather than a numeric id,
    // so a missing view can be matched to its layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
