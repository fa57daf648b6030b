/*
 * Binds viewholder_event_ask_memo_cell_large, a ConstraintLayout cell, to fourteen typed child
 * fields covering user, price, discount, rating and text views. inflate builds the tree, and bind
 * collects each child by id in alphabetical field order, creating the binding only when every
 * lookup succeeds. A null result at any step stops the collection and becomes a
 * NullPointerException naming that id, so a binding is never partly filled. Container views such
 * as priceBox, realPriceBox, userBox and discountRateContainer are bound as fields alongside the
 * text and image views.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

public final class ViewholderEventAskMemoCellLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and non-null once bind returns, so callers need no null checks
   * before setting text, images or visibility.
   */
  @NonNull
  public final AppCompatImageView blindPriceImage;

  @NonNull
  public final AppCompatTextView createdAt;

  @NonNull
  public final AppCompatTextView discountRate;

  @NonNull
  public final FrameLayout discountRateContainer;

  @NonNull
  public final HospitalInfoTextView info;

  @NonNull
  public final LinearLayout priceBox;

  @NonNull
  public final StarRatingView ratingBar;

  @NonNull
  public final LinearLayout realPriceBox;

  @NonNull
  public final AppCompatTextView realPriceText;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout userBox;

  @NonNull
  public final RoundRectTextView userIdentity;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ViewholderEventAskMemoCellLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView blindPriceImage, @NonNull AppCompatTextView createdAt,
      @NonNull AppCompatTextView discountRate, @NonNull FrameLayout discountRateContainer,
      @NonNull HospitalInfoTextView info, @NonNull LinearLayout priceBox,
      @NonNull StarRatingView ratingBar, @NonNull LinearLayout realPriceBox,
      @NonNull AppCompatTextView realPriceText, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView title, @NonNull LinearLayout userBox,
      @NonNull RoundRectTextView userIdentity, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.blindPriceImage = blindPriceImage;
    this.createdAt = createdAt;
    this.discountRate = discountRate;
    this.discountRateContainer = discountRateContainer;
    this.info = info;
    this.priceBox = priceBox;
    this.ratingBar = ratingBar;
    this.realPriceBox = realPriceBox;
    this.realPriceText = realPriceText;
    this.text = text;
    this.title = title;
    this.userBox = userBox;
    this.userIdentity = userIdentity;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEventAskMemoCellLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventAskMemoCellLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent supplies layout params only. When attachToParent is
    // true, addView attaches the view, and a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.viewholder_event_ask_memo_cell_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEventAskMemoCellLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // blind_price_image is checked first. When several ids are missing, the message names
      // whichever comes earliest in this sequence, for example created_at rather than user_name.
      id = R.id.blind_price_image;
      AppCompatImageView blindPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (blindPriceImage == null) {
        break missingId;
      }

      id = R.id.created_at;
      AppCompatTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.discount_rate;
      AppCompatTextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = R.id.discount_rate_container;
      FrameLayout discountRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountRateContainer == null) {
        break missingId;
      }

      // The inferred type here is the custom HospitalInfoTextView. A view with id info of another
      // class throws ClassCastException at this assignment instead of reaching the missing-id
      // branch.
      id = R.id.info;
      HospitalInfoTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.price_box;
      LinearLayout priceBox = ViewBindings.findChildViewById(rootView, id);
      if (priceBox == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarRatingView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.real_price_box;
      LinearLayout realPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (realPriceBox == null) {
        break missingId;
      }

      id = R.id.real_price_text;
      AppCompatTextView realPriceText = ViewBindings.findChildViewById(rootView, id);
      if (realPriceText == null) {
        break missingId;
      }

      // The ids text and title are generic. The lookup searches only under rootView, so views with
      // the same ids in other layouts do not interfere.
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_box;
      LinearLayout userBox = ViewBindings.findChildViewById(rootView, id);
      if (userBox == null) {
        break missingId;
      }

      id = R.id.user_identity;
      RoundRectTextView userIdentity = ViewBindings.findChildViewById(rootView, id);
      if (userIdentity == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Every local here is non-null, which matches the NonNull annotations on the constructor and
      // fields.
      return new ViewholderEventAskMemoCellLargeBinding((ConstraintLayout) rootView, blindPriceImage,
          createdAt, discountRate, discountRateContainer, info, priceBox, ratingBar, realPriceBox,
          realPriceText, text, title, userBox, userIdentity, userName);
    }
    // Reached only via a break, with id holding the failed lookup; for example, it is
    // R.id.user_identity if userBox was found and userIdentity was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
