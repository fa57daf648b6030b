/*
 * Holds typed references to the nine named children of the wide hospital ad card, whose root is a
 * MaterialCardView. inflate builds the view tree from the layout and hands it to bind. bind looks
 * up each child by id in a fixed order. It either returns a binding with every reference filled or
 * throws, naming the first id it could not find. The fields are final, so a binding never changes
 * which views it points at.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Instances come only from bind through the private constructor, so every public field is known to
 * be non-null once a binding exists.
 */
public final class ViewCategoryAdHospitalWideBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View background;

  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final AppCompatTextView hospital;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final CircleImageView logoImage;

  @NonNull
  public final AppCompatTextView region;

  @NonNull
  public final AppCompatTextView title;

  private ViewCategoryAdHospitalWideBinding(@NonNull MaterialCardView rootView,
      @NonNull View background, @NonNull RoundRectTextView badgeAd, @NonNull AppCompatTextView desc,
      @NonNull Guideline guidelineMiddle, @NonNull AppCompatTextView hospital,
      @NonNull GlideImageView image, @NonNull CircleImageView logoImage,
      @NonNull AppCompatTextView region, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.badgeAd = badgeAd;
    this.desc = desc;
    this.guidelineMiddle = guidelineMiddle;
    this.hospital = hospital;
    this.image = image;
    this.logoImage = logoImage;
    this.region = region;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryAdHospitalWideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryAdHospitalWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent's type.
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_category_ad_hospital_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryAdHospitalWideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it, with id
    // still holding the id that was being searched.
    missingId: {
      // id is assigned before each lookup so the error path can name it. For example, if badge_ad
      // is absent, the jump leaves id at R.id.badge_ad and the seven lookups after it never run.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.hospital;
      AppCompatTextView hospital = ViewBindings.findChildViewById(rootView, id);
      if (hospital == null) {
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

      id = R.id.region;
      AppCompatTextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If the layout root is not a MaterialCardView, this cast throws ClassCastException rather
      // than the missing-view error.
      return new ViewCategoryAdHospitalWideBinding((MaterialCardView) rootView, background,
          badgeAd, desc, guidelineMiddle, hospital, image, logoImage, region, title);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
