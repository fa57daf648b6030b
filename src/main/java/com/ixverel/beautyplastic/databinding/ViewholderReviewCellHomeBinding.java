/*
 * Binds the viewholder_review_cell_home layout, a card showing before and after images with blind
 * overlays, a button, body and category text and a star rating, to typed final fields. inflate
 * builds the view tree and hands its root to bind. bind looks up all twelve children by id in a
 * fixed order before the private constructor stores them. The first lookup that returns null stops
 * the process with a NullPointerException carrying that view's resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

public final class ViewholderReviewCellHomeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final GlideImageView afterImage;

  @NonNull
  public final MaterialCardView afterImageBox;

  /**
   * A ConstraintLayout Barrier is a helper with no drawing of its own, yet it is looked up and
   * required here like the visible views.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final GlideImageView beforeImage;

  @NonNull
  public final MaterialCardView beforeImageBox;

  /**
   * The blind background frames and blindBox come from the layout alongside the images. This class
   * only exposes them and sets no visibility itself.
   */
  @NonNull
  public final FrameLayout blindAfterImageBg;

  @NonNull
  public final FrameLayout blindBeforeImageBg;

  @NonNull
  public final MaterialCardView blindBox;

  @NonNull
  public final TextView blindButton;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView categoryText;

  @NonNull
  public final StarRatingView ratingBar;

  private ViewholderReviewCellHomeBinding(@NonNull MaterialCardView rootView,
      @NonNull GlideImageView afterImage, @NonNull MaterialCardView afterImageBox,
      @NonNull Barrier barrierImage, @NonNull GlideImageView beforeImage,
      @NonNull MaterialCardView beforeImageBox, @NonNull FrameLayout blindAfterImageBg,
      @NonNull FrameLayout blindBeforeImageBg, @NonNull MaterialCardView blindBox,
      @NonNull TextView blindButton, @NonNull AppCompatTextView bodyText,
      @NonNull AppCompatTextView categoryText, @NonNull StarRatingView ratingBar) {
    this.rootView = rootView;
    this.afterImage = afterImage;
    this.afterImageBox = afterImageBox;
    this.barrierImage = barrierImage;
    this.beforeImage = beforeImage;
    this.beforeImageBox = beforeImageBox;
    this.blindAfterImageBg = blindAfterImageBg;
    this.blindBeforeImageBg = blindBeforeImageBg;
    this.blindBox = blindBox;
    this.blindButton = blindButton;
    this.bodyText = bodyText;
    this.categoryText = categoryText;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewCellHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewCellHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent provide layout parameters while returning
    // the card itself. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.viewholder_review_cell_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewCellHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of field name, not layout order. If both blind_box and
    // rating_bar are absent, id is R.id.blind_box at the break and only that one is reported.
    // Missing views later in the order are not reported until the earlier ones exist.
    missingId: {
      id = R.id.after_image;
      GlideImageView afterImage = ViewBindings.findChildViewById(rootView, id);
      if (afterImage == null) {
        break missingId;
      }

      id = R.id.after_image_box;
      MaterialCardView afterImageBox = ViewBindings.findChildViewById(rootView, id);
      if (afterImageBox == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      // findChildViewById searches the children of rootView, so the barrier must have its id
      // inside this card's hierarchy to be found.
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.before_image;
      GlideImageView beforeImage = ViewBindings.findChildViewById(rootView, id);
      if (beforeImage == null) {
        break missingId;
      }

      id = R.id.before_image_box;
      MaterialCardView beforeImageBox = ViewBindings.findChildViewById(rootView, id);
      if (beforeImageBox == null) {
        break missingId;
      }

      id = R.id.blind_after_image_bg;
      FrameLayout blindAfterImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blindAfterImageBg == null) {
        break missingId;
      }

      id = R.id.blind_before_image_bg;
      FrameLayout blindBeforeImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blindBeforeImageBg == null) {
        break missingId;
      }

      id = R.id.blind_box;
      MaterialCardView blindBox = ViewBindings.findChildViewById(rootView, id);
      if (blindBox == null) {
        break missingId;
      }

      // blindButton is typed as a plain TextView rather than AppCompatTextView, so the layout may
      // use either for this id.
      id = R.id.blind_button;
      TextView blindButton = ViewBindings.findChildViewById(rootView, id);
      if (blindButton == null) {
        break missingId;
      }

      id = R.id.body_text;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.category_text;
      AppCompatTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarRatingView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed. The same card type is also
      // used for the image boxes and blindBox, which are found as children.
      return new ViewholderReviewCellHomeBinding((MaterialCardView) rootView, afterImage,
          afterImageBox, barrierImage, beforeImage, beforeImageBox, blindAfterImageBg,
          blindBeforeImageBg, blindBox, blindButton, bodyText, categoryText, ratingBar);
    }
    // id is only read here after a break, so it always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
