/*
 * Binds the views of the prepayment coupon row layout to typed fields, so a holder can fill them
 * without repeated id lookups. Callers either inflate, which builds the layout and then hands its
 * root to bind, or call bind on a root they already have. bind looks up ten required children in a
 * fixed order and builds the object only when every one is found. Otherwise it throws, naming the
 * first id that was absent. Each field keeps pointing at the same view for the life of the
 * instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class ViewholderPrepaymentCouponBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given view to FrameLayout, so a root
   * of any other type fails with ClassCastException even after every child lookup has passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final BadgeTextView badgeActionPoint;

  @NonNull
  public final LinearLayout blindBox;

  @NonNull
  public final AppCompatTextView couponNameText;

  @NonNull
  public final AppCompatTextView couponNumberText;

  @NonNull
  public final LinearLayout reviewBox;

  @NonNull
  public final AppCompatTextView reviewRating;

  @NonNull
  public final LinearLayout reviewRatingBox;

  @NonNull
  public final AppCompatTextView reviewText;

  @NonNull
  public final AppCompatTextView statusText;

  private ViewholderPrepaymentCouponBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout background, @NonNull BadgeTextView badgeActionPoint,
      @NonNull LinearLayout blindBox, @NonNull AppCompatTextView couponNameText,
      @NonNull AppCompatTextView couponNumberText, @NonNull LinearLayout reviewBox,
      @NonNull AppCompatTextView reviewRating, @NonNull LinearLayout reviewRatingBox,
      @NonNull AppCompatTextView reviewText, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.background = background;
    this.badgeActionPoint = badgeActionPoint;
    this.blindBox = blindBox;
    this.couponNameText = couponNameText;
    this.couponNumberText = couponNumberText;
    this.reviewBox = reviewBox;
    this.reviewRating = reviewRating;
    this.reviewRatingBox = reviewRatingBox;
    this.reviewText = reviewText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout params written on the root in the layout file are not
    // resolved against a container, and the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it. The parent
    // only supplies layout params, and the addView below does the attaching. That call needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_prepayment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentCouponBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so when a lookup returns null and breaks out of this block,
    // id still names that view for the error below, and later ids are not checked. For example, if
    // only blind_box is absent, background and badge_action_point are found, then the break leaves
    // id at R.id.blind_box.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badge_action_point;
      BadgeTextView badgeActionPoint = ViewBindings.findChildViewById(rootView, id);
      if (badgeActionPoint == null) {
        break missingId;
      }

      id = R.id.blind_box;
      LinearLayout blindBox = ViewBindings.findChildViewById(rootView, id);
      if (blindBox == null) {
        break missingId;
      }

      id = R.id.coupon_name_text;
      AppCompatTextView couponNameText = ViewBindings.findChildViewById(rootView, id);
      if (couponNameText == null) {
        break missingId;
      }

      id = R.id.coupon_number_text;
      AppCompatTextView couponNumberText = ViewBindings.findChildViewById(rootView, id);
      if (couponNumberText == null) {
        break missingId;
      }

      id = R.id.review_box;
      LinearLayout reviewBox = ViewBindings.findChildViewById(rootView, id);
      if (reviewBox == null) {
        break missingId;
      }

      id = R.id.review_rating;
      AppCompatTextView reviewRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.review_rating_box;
      LinearLayout reviewRatingBox = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingBox == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, so every argument passed on is non-null.
      return new ViewholderPrepaymentCouponBinding((FrameLayout) rootView, background,
          badgeActionPoint, blindBox, couponNameText, couponNumberText, reviewBox, reviewRating,
          reviewRatingBox, reviewText, statusText);
    }
    // Reached only through a break, since the block ends in a return. The numeric id is turned
    // into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
