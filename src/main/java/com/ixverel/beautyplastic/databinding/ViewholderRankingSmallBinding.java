/*
 * Binds the ten child views of the viewholder_ranking_small layout, a MaterialCardView root, to
 * typed fields. The class has the same shape as the ranking binding, except that it has two
 * Guideline fields and no location button. Creation always flows from inflate to bind to the
 * private constructor. bind requires every ID, guidelines included, and throws with the first
 * missing ID's name if any lookup fails.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

/**
 * All references are final and set in one place, so a binding never changes which views it points
 * to.
 */
public final class ViewholderRankingSmallBinding implements ViewBinding {
  /**
   * The card root returned by getRoot; bind casts the incoming view to this type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BadgeTextView badgeApplyConsult;

  @NonNull
  public final BadgeTextView badgeCctv;

  @NonNull
  public final LinearLayout badgeGroup;

  /**
   * Guidelines are invisible layout anchors, but bind treats them as required children, so
   * removing one from the layout breaks binding.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final AppCompatTextView countInfo;

  @NonNull
  public final AppCompatTextView hospitalInfo;

  @NonNull
  public final RoundRectImageView profileImage;

  @NonNull
  public final AppCompatTextView ranking;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Guideline topGuideLine;

  /**
   * Private; bind calls it only after all ten lookups have returned non-null.
   */
  private ViewholderRankingSmallBinding(@NonNull MaterialCardView rootView,
      @NonNull BadgeTextView badgeApplyConsult, @NonNull BadgeTextView badgeCctv,
      @NonNull LinearLayout badgeGroup, @NonNull Guideline bottomGuideLine,
      @NonNull AppCompatTextView countInfo, @NonNull AppCompatTextView hospitalInfo,
      @NonNull RoundRectImageView profileImage, @NonNull AppCompatTextView ranking,
      @NonNull AppCompatTextView title, @NonNull Guideline topGuideLine) {
    this.rootView = rootView;
    this.badgeApplyConsult = badgeApplyConsult;
    this.badgeCctv = badgeCctv;
    this.badgeGroup = badgeGroup;
    this.bottomGuideLine = bottomGuideLine;
    this.countInfo = countInfo;
    this.hospitalInfo = hospitalInfo;
    this.profileImage = profileImage;
    this.ranking = ranking;
    this.title = title;
    this.topGuideLine = topGuideLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRankingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card's layout_ attributes are not applied as layout params
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRankingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the card root; when attachToParent is
    // true the card is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_ranking_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRankingSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, from badge_apply_consult to top_guide_line. A break leaves id at
    // the failing lookup, so if both guidelines are missing, bottom_guide_line is the one
    // reported, because it is checked first.
    missingId: {
      id = R.id.badge_apply_consult;
      // The lookup's result is cast to the declared type, so a view with the same ID but another
      // class throws ClassCastException instead of taking the missing-view path.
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

      id = R.id.bottom_guide_line;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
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

      id = R.id.top_guide_line;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      // Runs only after every lookup succeeds; a root that is not a MaterialCardView then fails
      // with ClassCastException.
      return new ViewholderRankingSmallBinding((MaterialCardView) rootView, badgeApplyConsult,
          badgeCctv, badgeGroup, bottomGuideLine, countInfo, hospitalInfo, profileImage, ranking,
          title, topGuideLine);
    }
    // Converts the failing ID to its package:type/entry resource name so the exception names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
