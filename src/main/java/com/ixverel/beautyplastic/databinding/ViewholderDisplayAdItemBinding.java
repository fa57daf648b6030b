/*
 * Holds typed references to the twenty child views of the viewholder_display_ad_item layout, under
 * a MaterialCardView root. Calls flow one way: an inflate overload creates the tree from the
 * layout, optionally adds it to a parent, then hands the root to bind. bind finds every child by
 * id, casts the root and calls the private constructor. Since bind is the sole caller of that
 * constructor and returns only after every lookup succeeds, no public field of an instance is
 * null. Each lookup result is assigned to its field's declared type, so a layout view of a
 * different class fails at that assignment with ClassCastException.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderDisplayAdItemBinding implements ViewBinding {
  /**
   * This is the card itself. badgeCard is a separate MaterialCardView found among its descendants,
   * so the two must not be confused.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView afterBadge;

  @NonNull
  public final GlideImageView backgroundImage;

  @NonNull
  public final GlideImageView backgroundImageDimmed;

  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final LinearLayout badgeBox;

  @NonNull
  public final MaterialCardView badgeCard;

  @NonNull
  public final BadgeTextView badgeKeyword;

  @NonNull
  public final AppCompatImageView badgeTail;

  @NonNull
  public final AppCompatTextView badgeText;

  /**
   * A ConstraintLayout Barrier is a View subclass with an id, so it is looked up and held the same
   * way as the other children.
   */
  @NonNull
  public final Barrier barrierBottomArea;

  @NonNull
  public final AppCompatTextView beforeBadge;

  @NonNull
  public final GlideImageView beforeImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomBlackBackground;

  @NonNull
  public final AppCompatTextView displayAdDescription;

  @NonNull
  public final AppCompatTextView displayAdTitle;

  /**
   * The field name drops the underscore of its id display_ad_title_2, as the lookup in bind shows.
   */
  @NonNull
  public final AppCompatTextView displayAdTitle2;

  @NonNull
  public final CardView foregroundImage;

  @NonNull
  public final GlideImageView foregroundImageBackward;

  @NonNull
  public final GlideImageView foregroundImageForward;

  @NonNull
  public final CircleImageView logoImage;

  /**
   * Argument order must match the call in bind. With several parameters of type AppCompatTextView
   * and GlideImageView, a swapped pair compiles and silently binds the wrong view.
   */
  private ViewholderDisplayAdItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView afterBadge, @NonNull GlideImageView backgroundImage,
      @NonNull GlideImageView backgroundImageDimmed, @NonNull RoundRectTextView badgeAd,
      @NonNull LinearLayout badgeBox, @NonNull MaterialCardView badgeCard,
      @NonNull BadgeTextView badgeKeyword, @NonNull AppCompatImageView badgeTail,
      @NonNull AppCompatTextView badgeText, @NonNull Barrier barrierBottomArea,
      @NonNull AppCompatTextView beforeBadge, @NonNull GlideImageView beforeImage,
      @NonNull View bottomBlackBackground, @NonNull AppCompatTextView displayAdDescription,
      @NonNull AppCompatTextView displayAdTitle, @NonNull AppCompatTextView displayAdTitle2,
      @NonNull CardView foregroundImage, @NonNull GlideImageView foregroundImageBackward,
      @NonNull GlideImageView foregroundImageForward, @NonNull CircleImageView logoImage) {
    this.rootView = rootView;
    this.afterBadge = afterBadge;
    this.backgroundImage = backgroundImage;
    this.backgroundImageDimmed = backgroundImageDimmed;
    this.badgeAd = badgeAd;
    this.badgeBox = badgeBox;
    this.badgeCard = badgeCard;
    this.badgeKeyword = badgeKeyword;
    this.badgeTail = badgeTail;
    this.badgeText = badgeText;
    this.barrierBottomArea = barrierBottomArea;
    this.beforeBadge = beforeBadge;
    this.beforeImage = beforeImage;
    this.bottomBlackBackground = bottomBlackBackground;
    this.displayAdDescription = displayAdDescription;
    this.displayAdTitle = displayAdTitle;
    this.displayAdTitle2 = displayAdTitle2;
    this.foregroundImage = foregroundImage;
    this.foregroundImageBackward = foregroundImageBackward;
    this.foregroundImageForward = foregroundImageForward;
    this.logoImage = logoImage;
  }

  /**
   * Returns the same card that bind received, typed as MaterialCardView rather than View.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: nothing is attached, and the root's layout_ attributes are not
   * turned into LayoutParams, because LayoutInflater has no container to build them for.
   */
  @NonNull
  public static ViewholderDisplayAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDisplayAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so LayoutInflater returns the layout root, not parent,
    // while parent still lets it create matching LayoutParams.
    View root = inflater.inflate(R.layout.viewholder_display_ad_item, parent, false);
    // With attachToParent true, a null parent fails here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout and searches rootView's descendants.
   * rootView is cast to MaterialCardView only after all lookups succeed, so a wrong root type
   * shows up as ClassCastException at the return.
   */
  @NonNull
  public static ViewholderDisplayAdItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends the lookup with its id.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set to the failing child.
    missingId: {
      // Lookups run in this fixed order, which decides the reported id. For example, if both
      // badge_box and logo_image are absent, the error names badge_box, since it is checked fifth
      // and logo_image last.
      id = R.id.after_badge;
      AppCompatTextView afterBadge = ViewBindings.findChildViewById(rootView, id);
      if (afterBadge == null) {
        break missingId;
      }

      id = R.id.background_image;
      GlideImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_image_dimmed;
      GlideImageView backgroundImageDimmed = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageDimmed == null) {
        break missingId;
      }

      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.badge_box;
      LinearLayout badgeBox = ViewBindings.findChildViewById(rootView, id);
      if (badgeBox == null) {
        break missingId;
      }

      id = R.id.badge_card;
      MaterialCardView badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = R.id.badge_keyword;
      BadgeTextView badgeKeyword = ViewBindings.findChildViewById(rootView, id);
      if (badgeKeyword == null) {
        break missingId;
      }

      id = R.id.badge_tail;
      AppCompatImageView badgeTail = ViewBindings.findChildViewById(rootView, id);
      if (badgeTail == null) {
        break missingId;
      }

      id = R.id.badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.barrier_bottom_area;
      Barrier barrierBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomArea == null) {
        break missingId;
      }

      id = R.id.before_badge;
      AppCompatTextView beforeBadge = ViewBindings.findChildViewById(rootView, id);
      if (beforeBadge == null) {
        break missingId;
      }

      id = R.id.before_image;
      GlideImageView beforeImage = ViewBindings.findChildViewById(rootView, id);
      if (beforeImage == null) {
        break missingId;
      }

      id = R.id.bottom_black_background;
      View bottomBlackBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlackBackground == null) {
        break missingId;
      }

      id = R.id.display_ad_description;
      AppCompatTextView displayAdDescription = ViewBindings.findChildViewById(rootView, id);
      if (displayAdDescription == null) {
        break missingId;
      }

      id = R.id.display_ad_title;
      AppCompatTextView displayAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (displayAdTitle == null) {
        break missingId;
      }

      id = R.id.display_ad_title_2;
      AppCompatTextView displayAdTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (displayAdTitle2 == null) {
        break missingId;
      }

      id = R.id.foreground_image;
      CardView foregroundImage = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImage == null) {
        break missingId;
      }

      id = R.id.foreground_image_backward;
      GlideImageView foregroundImageBackward = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImageBackward == null) {
        break missingId;
      }

      id = R.id.foreground_image_forward;
      GlideImageView foregroundImageForward = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImageForward == null) {
        break missingId;
      }

      id = R.id.logo_image;
      CircleImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      return new ViewholderDisplayAdItemBinding((MaterialCardView) rootView, afterBadge,
          backgroundImage, backgroundImageDimmed, badgeAd, badgeBox, badgeCard, badgeKeyword,
          badgeTail, badgeText, barrierBottomArea, beforeBadge, beforeImage, bottomBlackBackground,
          displayAdDescription, displayAdTitle, displayAdTitle2, foregroundImage,
          foregroundImageBackward, foregroundImageForward, logoImage);
    }
    // id holds the first child missing in lookup order, so later missing ones go unreported. For
    // example, "Missing required view with ID: com.ixverel.beautyplastic:id/after_badge".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is built and thrown explicitly, not raised by a null dereference, so its
    // message, not its stack trace, identifies the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
