/*
 * Binds the viewholder_recommend_review layout so that fourteen child views are available as
 * public final typed fields, and the ConstraintLayout root is available through getRoot. inflate
 * inflates the layout, attaches it to a parent if asked, and passes the root to bind. bind looks
 * up each id in a fixed order. If every view is found it builds the binding; otherwise it throws a
 * NullPointerException that names the first id it could not find. Callers then read and update the
 * views directly through the fields; the binding itself sets no view state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;
import com.ixverel.beautyplastic.view.custom.ThumbnailBadge;

/**
 * Every field is set once in the private constructor from bind's lookups, so none is null on a
 * constructed instance.
 */
public final class ViewholderRecommendReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final ThumbnailBadge badge;

  @NonNull
  public final AppCompatTextView discountPercent;

  @NonNull
  public final AppCompatTextView discountedPrice;

  /**
   * divider is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * eventBox and reviewBox are containers found in the same subtree search as the other views. The
   * binding keeps flat references to all of them, whatever the nesting.
   */
  @NonNull
  public final ConstraintLayout eventBox;

  @NonNull
  public final RoundRectImageView eventThumbnail;

  @NonNull
  public final AppCompatTextView originalPrice;

  /**
   * priceBox is a LinearLayout, so its children stack in one direction. Any layout params for them
   * are LinearLayout ones.
   */
  @NonNull
  public final LinearLayout priceBox;

  @NonNull
  public final ConstraintLayout reviewBox;

  @NonNull
  public final AppCompatTextView reviewText;

  @NonNull
  public final RoundRectImageView reviewThumbnail;

  @NonNull
  public final StarRatingView starRatingView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The constructor is private so that bind is the only way to build an instance, and that is what
   * guarantees the non-null fields.
   */
  private ViewholderRecommendReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowRight, @NonNull ThumbnailBadge badge,
      @NonNull AppCompatTextView discountPercent, @NonNull AppCompatTextView discountedPrice,
      @NonNull View divider, @NonNull ConstraintLayout eventBox,
      @NonNull RoundRectImageView eventThumbnail, @NonNull AppCompatTextView originalPrice,
      @NonNull LinearLayout priceBox, @NonNull ConstraintLayout reviewBox,
      @NonNull AppCompatTextView reviewText, @NonNull RoundRectImageView reviewThumbnail,
      @NonNull StarRatingView starRatingView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.badge = badge;
    this.discountPercent = discountPercent;
    this.discountedPrice = discountedPrice;
    this.divider = divider;
    this.eventBox = eventBox;
    this.eventThumbnail = eventThumbnail;
    this.originalPrice = originalPrice;
    this.priceBox = priceBox;
    this.reviewBox = reviewBox;
    this.reviewText = reviewText;
    this.reviewThumbnail = reviewThumbnail;
    this.starRatingView = starRatingView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRecommendReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This matches calling the three-argument overload with no parent and no attach. The root
    // carries no container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRecommendReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root rather than the parent.
    // The parent, when present, is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.viewholder_recommend_review, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated layout, which bind requires.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRecommendReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.arrow_right;
      // Lookups search the whole subtree under rootView, so a view nested inside eventBox or
      // reviewBox is still found.
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.badge;
      ThumbnailBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.discount_percent;
      AppCompatTextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.discounted_price;
      AppCompatTextView discountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountedPrice == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.event_box;
      ConstraintLayout eventBox = ViewBindings.findChildViewById(rootView, id);
      if (eventBox == null) {
        break missingId;
      }

      id = R.id.event_thumbnail;
      RoundRectImageView eventThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (eventThumbnail == null) {
        break missingId;
      }

      id = R.id.original_price;
      AppCompatTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price_box;
      LinearLayout priceBox = ViewBindings.findChildViewById(rootView, id);
      if (priceBox == null) {
        break missingId;
      }

      id = R.id.review_box;
      ConstraintLayout reviewBox = ViewBindings.findChildViewById(rootView, id);
      if (reviewBox == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.review_thumbnail;
      RoundRectImageView reviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (reviewThumbnail == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      StarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all fourteen lookups. A root of another type
      // therefore raises ClassCastException only when every child view exists.
      return new ViewholderRecommendReviewBinding((ConstraintLayout) rootView, arrowRight, badge,
          discountPercent, discountedPrice, divider, eventBox, eventThumbnail, originalPrice,
          priceBox, reviewBox, reviewText, reviewThumbnail, starRatingView, title);
    }
    // The message names the first missing id in lookup order, e.g.
    // "com.ixverel.beautyplastic:id/arrow_right" even when later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
