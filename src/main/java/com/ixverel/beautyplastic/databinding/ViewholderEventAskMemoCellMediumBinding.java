/*
 * Binds viewholder_event_ask_memo_cell_medium, a ConstraintLayout cell with a recommendation
 * badge, rating, info, title, text and price views, to eleven final typed fields. The inflate
 * overloads create the tree and delegate to bind. bind fetches each id in a fixed sequence and
 * returns a binding only if all of them are present. The first lookup that returns null ends the
 * sequence and becomes a NullPointerException naming that resource. Compared with the large cell,
 * it binds a blindPriceBox container and a barrier_top_area Barrier, and it has no user or date
 * views.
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
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

public final class ViewholderEventAskMemoCellMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeTextView badgeRecommendType;

  /**
   * The Barrier draws nothing and only positions other views, yet bind requires it. Removing
   * barrier_top_area from the layout makes every bind call throw.
   */
  @NonNull
  public final Barrier barrierTopArea;

  @NonNull
  public final LinearLayout blindPriceBox;

  @NonNull
  public final AppCompatImageView blindPriceImage;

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

  private ViewholderEventAskMemoCellMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeTextView badgeRecommendType, @NonNull Barrier barrierTopArea,
      @NonNull LinearLayout blindPriceBox, @NonNull AppCompatImageView blindPriceImage,
      @NonNull HospitalInfoTextView info, @NonNull LinearLayout priceBox,
      @NonNull StarRatingView ratingBar, @NonNull LinearLayout realPriceBox,
      @NonNull AppCompatTextView realPriceText, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badgeRecommendType = badgeRecommendType;
    this.barrierTopArea = barrierTopArea;
    this.blindPriceBox = blindPriceBox;
    this.blindPriceImage = blindPriceImage;
    this.info = info;
    this.priceBox = priceBox;
    this.ratingBar = ratingBar;
    this.realPriceBox = realPriceBox;
    this.realPriceText = realPriceText;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEventAskMemoCellMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent and no layout
    // params from one until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventAskMemoCellMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, when requested, happens through addView
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.viewholder_event_ask_memo_cell_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEventAskMemoCellMediumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout missing both badge_recommend_type and title reports
      // badge_recommend_type.
      id = R.id.badge_recommend_type;
      BadgeTextView badgeRecommendType = ViewBindings.findChildViewById(rootView, id);
      if (badgeRecommendType == null) {
        break missingId;
      }

      id = R.id.barrier_top_area;
      Barrier barrierTopArea = ViewBindings.findChildViewById(rootView, id);
      if (barrierTopArea == null) {
        break missingId;
      }

      // blind_price_box and blind_price_image are separate lookups. A layout that contains only
      // the image still fails here, with blind_price_box in the message.
      id = R.id.blind_price_box;
      LinearLayout blindPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (blindPriceBox == null) {
        break missingId;
      }

      id = R.id.blind_price_image;
      AppCompatImageView blindPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (blindPriceImage == null) {
        break missingId;
      }

      id = R.id.info;
      // The inferred type here is HospitalInfoTextView. A view with id info but another class
      // throws ClassCastException here rather than the missing-id exception.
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

      // Runs only after every child lookup has passed. The cast throws ClassCastException if
      // rootView is some other ViewGroup type.
      return new ViewholderEventAskMemoCellMediumBinding((ConstraintLayout) rootView,
          badgeRecommendType, barrierTopArea, blindPriceBox, blindPriceImage, info, priceBox,
          ratingBar, realPriceBox, realPriceText, text, title);
    }
    // id is the last value assigned before the break; for example, it is R.id.real_price_text when
    // the eight lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
