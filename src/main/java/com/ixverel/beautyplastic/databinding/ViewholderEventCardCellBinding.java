/*
 * Gives typed, direct access to the views of the viewholder_event_card_cell layout, whose root is
 * a MaterialCardView. Either inflate overload builds that layout and passes the root to bind. bind
 * finds thirteen child views by id in a fixed order and gives them to the private constructor to
 * store. A missing id makes bind throw, so a returned instance has every field set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderEventCardCellBinding implements ViewBinding {
  /**
   * bind casts the supplied root to MaterialCardView, so the layout's top-level element must be a
   * MaterialCardView. Callers reach it only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BadgeTextView badgeAskUserCount;

  @NonNull
  public final AppCompatImageButton deleteApplyConsult;

  @NonNull
  public final AppCompatTextView discountPercent;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  @NonNull
  public final AppCompatImageView icRating;

  @NonNull
  public final RoundRectImageView image;

  /**
   * Declared types must match the layout's classes, since each lookup result is assigned to a
   * variable of that type in bind. A mismatch, such as a plain button under id like, throws
   * ClassCastException there.
   */
  @NonNull
  public final CheckableImageButton like;

  @NonNull
  public final ConstraintLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind. Five parameters are AppCompatTextView and are
   * matched by position, so reordering the arguments in bind would compile yet attach fields to
   * the wrong views.
   */
  private ViewholderEventCardCellBinding(@NonNull MaterialCardView rootView,
      @NonNull BadgeTextView badgeAskUserCount,
      @NonNull AppCompatImageButton deleteApplyConsult, @NonNull AppCompatTextView discountPercent,
      @NonNull AppCompatTextView discountPrice, @NonNull LinearLayout header,
      @NonNull HospitalInfoTextView hospitalInfo, @NonNull AppCompatImageView icRating,
      @NonNull RoundRectImageView image, @NonNull CheckableImageButton like,
      @NonNull ConstraintLayout ratingBox, @NonNull AppCompatTextView ratingCount,
      @NonNull AppCompatTextView ratingScore, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badgeAskUserCount = badgeAskUserCount;
    this.deleteApplyConsult = deleteApplyConsult;
    this.discountPercent = discountPercent;
    this.discountPrice = discountPrice;
    this.header = header;
    this.hospitalInfo = hospitalInfo;
    this.icRating = icRating;
    this.image = image;
    this.like = like;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEventCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the inflated root is then passed to its
   * addView.
   */
  @NonNull
  public static ViewholderEventCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since attaching there would make it return the parent instead
    // of the card root that bind needs. parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.viewholder_event_card_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only the children of rootView, in field order, and stops at the first missing id. For
   * example, a layout lacking hospital_info would pass five lookups, then throw naming
   * hospital_info, while image, like and the later ids stay unsearched.
   */
  @NonNull
  public static ViewholderEventCardCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badge_ask_user_count;
      BadgeTextView badgeAskUserCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeAskUserCount == null) {
        break missingId;
      }

      id = R.id.delete_apply_consult;
      AppCompatImageButton deleteApplyConsult = ViewBindings.findChildViewById(rootView, id);
      if (deleteApplyConsult == null) {
        break missingId;
      }

      id = R.id.discount_percent;
      AppCompatTextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.discount_price;
      AppCompatTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      // This id is camelCase, icRating, unlike the snake_case ids around it, so the layout has to
      // declare exactly that name.
      id = R.id.icRating;
      AppCompatImageView icRating = ViewBindings.findChildViewById(rootView, id);
      if (icRating == null) {
        break missingId;
      }

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.like;
      CheckableImageButton like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.rating_box;
      ConstraintLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.rating_count;
      AppCompatTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rating_score;
      AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. A root of another class then fails with
      // ClassCastException here instead of the missing-view exception.
      return new ViewholderEventCardCellBinding((MaterialCardView) rootView, badgeAskUserCount,
          deleteApplyConsult, discountPercent, discountPrice, header, hospitalInfo, icRating, image,
          like, ratingBox, ratingCount, ratingScore, title);
    }
    // The numeric id is turned into its resource name so the message identifies the view. The
    // exception is unchecked and surfaces on the first bind of a bad layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
