/*
 * Binds the ten child views of the viewholder_ranking layout, whose root is a MaterialCardView, to
 * typed fields. Either inflate overload builds the tree from the layout and hands the root to
 * bind. bind checks every ID in order and builds the binding only when all are present; otherwise
 * it names the first missing ID in an exception. After that the fields and getRoot give direct
 * access with no further lookups.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

/**
 * Immutable holder: all eleven references, including the root, are set once in the constructor.
 */
public final class ViewholderRankingBinding implements ViewBinding {
  /**
   * The card root, exposed through getRoot; bind casts the incoming view to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BadgeTextView badgeApplyConsult;

  @NonNull
  public final BadgeTextView badgeCctv;

  @NonNull
  public final LinearLayout badgeGroup;

  @NonNull
  public final AppCompatTextView countInfo;

  @NonNull
  public final AppCompatTextView hospitalInfo;

  /**
   * An image button, unlike the text views around it; any click handling must be attached to it by
   * the caller.
   */
  @NonNull
  public final AppCompatImageButton hospitalInfoLocation;

  @NonNull
  public final RoundRectImageView profileImage;

  @NonNull
  public final AppCompatTextView ranking;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout titleBox;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private ViewholderRankingBinding(@NonNull MaterialCardView rootView,
      @NonNull BadgeTextView badgeApplyConsult, @NonNull BadgeTextView badgeCctv,
      @NonNull LinearLayout badgeGroup, @NonNull AppCompatTextView countInfo,
      @NonNull AppCompatTextView hospitalInfo,
      @NonNull AppCompatImageButton hospitalInfoLocation,
      @NonNull RoundRectImageView profileImage, @NonNull AppCompatTextView ranking,
      @NonNull AppCompatTextView title, @NonNull LinearLayout titleBox) {
    this.rootView = rootView;
    this.badgeApplyConsult = badgeApplyConsult;
    this.badgeCctv = badgeCctv;
    this.badgeGroup = badgeGroup;
    this.countInfo = countInfo;
    this.hospitalInfo = hospitalInfo;
    this.hospitalInfoLocation = hospitalInfoLocation;
    this.profileImage = profileImage;
    this.ranking = ranking;
    this.title = title;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as layout params until
    // the card is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned view is the card root that bind
    // expects; the parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.viewholder_ranking, parent, false);
    // attachToParent true with a null parent would fail on addView, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRankingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id set to that lookup's ID. The ten lookups
    // run in field order, so when several views are absent, only the first in that order is
    // reported.
    missingId: {
      id = R.id.badge_apply_consult;
      // The result is typed by the variable, so a view with this ID but of another class fails
      // with ClassCastException instead of being reported as missing.
      BadgeTextView badgeApplyConsult = ViewBindings.findChildViewById(rootView, id);
      if (badgeApplyConsult == null) {
        break missingId;
      }

      id = R.id.badge_cctv;
      BadgeTextView badgeCctv = ViewBindings.findChildViewById(rootView, id);
      if (badgeCctv == null) {
        break missingId;
      }

      id = R.id.badge_group;
      LinearLayout badgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (badgeGroup == null) {
        break missingId;
      }

      id = R.id.count_info;
      AppCompatTextView countInfo = ViewBindings.findChildViewById(rootView, id);
      if (countInfo == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      AppCompatTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.hospital_info_location;
      AppCompatImageButton hospitalInfoLocation = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoLocation == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.ranking;
      AppCompatTextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_box;
      LinearLayout titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, even though
      // every child was found.
      return new ViewholderRankingBinding((MaterialCardView) rootView, badgeApplyConsult, badgeCctv,
          badgeGroup, countInfo, hospitalInfo, hospitalInfoLocation, profileImage, ranking, title,
          titleBox);
    }
    // Turns the failing numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
