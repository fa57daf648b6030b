/*
 * Binds a card layout for one carousel cell with an ad badge, an image, a round logo and two lines
 * of text. inflate builds the layout and hands its root to bind, which finds the five children by
 * id in a fixed order and throws at the first one absent, naming its resource. The card root is
 * cast, not searched, and is held only as the value getRoot returns.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderCategoryAdHospitalCarouselCellBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final CircleImageView logoImage;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ViewholderCategoryAdHospitalCarouselCellBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundRectTextView badgeAd, @NonNull GlideImageView image,
      @NonNull CircleImageView logoImage, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badgeAd = badgeAd;
    this.image = image;
    this.logoImage = logoImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCategoryAdHospitalCarouselCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCategoryAdHospitalCarouselCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on here; the parent only supplies layout params, and addView
    // below does the attach, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_category_ad_hospital_carousel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCategoryAdHospitalCarouselCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups search the descendants of the root, not the root itself, in the order badge_ad,
      // image, logo_image, subtitle, title.
      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logo_image;
      CircleImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a MaterialCardView.
      return new ViewholderCategoryAdHospitalCarouselCellBinding((MaterialCardView) rootView,
          badgeAd, image, logoImage, subtitle, title);
    }
    // For instance, with badge_ad and image present but logo_image absent, id is R.id.logo_image
    // and the message ends in id/logo_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
