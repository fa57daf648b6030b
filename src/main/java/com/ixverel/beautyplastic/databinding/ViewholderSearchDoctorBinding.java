/*
 * Gives typed access to the views of the R.layout.viewholder_search_doctor layout, so callers do
 * not have to look them up again. Either inflate overload builds the view tree and passes it to
 * bind. bind finds sixteen child views by ID and hands them, with the LinearLayout root, to the
 * private constructor. The first ID that cannot be found stops bind with a NullPointerException
 * naming that ID, so a returned binding never holds a null field. All fields are final, so one
 * binding stays tied to one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.ThumbnailBadge;

public final class ViewholderSearchDoctorBinding implements ViewBinding {
  /**
   * The top-level view of the inflated tree. It stays private and is reached only through getRoot,
   * which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView answerText;

  @NonNull
  public final AppCompatTextView askedText;

  @NonNull
  public final ThumbnailBadge badge;

  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final LinearLayout categoryBox;

  @NonNull
  public final CircleImageView circleimageviewDoctorProfile;

  @NonNull
  public final BadgeTextView doctorBadge;

  @NonNull
  public final AppCompatTextView hospitalText;

  @NonNull
  public final AppCompatImageView imageviewHasProfileVideo;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final BadgeTextView oneDoctorBadge;

  @NonNull
  public final AppCompatTextView reviewText;

  @NonNull
  public final CheckableImageButton scrapButton;

  @NonNull
  public final AppCompatTextView textviewDoctorNamePosition;

  @NonNull
  public final AppCompatTextView textviewDoctorSpecialties;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null. The constructor only stores the references and does no lookups of its own.
   */
  private ViewholderSearchDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView answerText, @NonNull AppCompatTextView askedText,
      @NonNull ThumbnailBadge badge, @NonNull RoundRectTextView badgeAd,
      @NonNull LinearLayout badgeContainer, @NonNull LinearLayout categoryBox,
      @NonNull CircleImageView circleimageviewDoctorProfile, @NonNull BadgeTextView doctorBadge,
      @NonNull AppCompatTextView hospitalText, @NonNull AppCompatImageView imageviewHasProfileVideo,
      @NonNull LinearLayout infoBox, @NonNull BadgeTextView oneDoctorBadge,
      @NonNull AppCompatTextView reviewText, @NonNull CheckableImageButton scrapButton,
      @NonNull AppCompatTextView textviewDoctorNamePosition,
      @NonNull AppCompatTextView textviewDoctorSpecialties) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.askedText = askedText;
    this.badge = badge;
    this.badgeAd = badgeAd;
    this.badgeContainer = badgeContainer;
    this.categoryBox = categoryBox;
    this.circleimageviewDoctorProfile = circleimageviewDoctorProfile;
    this.doctorBadge = doctorBadge;
    this.hospitalText = hospitalText;
    this.imageviewHasProfileVideo = imageviewHasProfileVideo;
    this.infoBox = infoBox;
    this.oneDoctorBadge = oneDoctorBadge;
    this.reviewText = reviewText;
    this.scrapButton = scrapButton;
    this.textviewDoctorNamePosition = textviewDoctorNamePosition;
    this.textviewDoctorSpecialties = textviewDoctorSpecialties;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so LayoutInflater ignores the root's layout_* attributes. Use this overload
    // when the caller supplies layout params itself or adds the view somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the inflater can still build layout params for
    // the root from that parent, and adding the view is left to the step below. A true
    // attachToParent therefore needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_search_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchDoctorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for failures. Each step stores its ID in id before
    // searching, so when a break leaves the block, id still holds the ID that was not found. The
    // lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.answer_text;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // ID. The result is assigned to the declared type, so a view of a different class under that
      // ID fails with a ClassCastException instead of a null.
      AppCompatTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.asked_text;
      AppCompatTextView askedText = ViewBindings.findChildViewById(rootView, id);
      if (askedText == null) {
        break missingId;
      }

      id = R.id.badge;
      ThumbnailBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.category_box;
      LinearLayout categoryBox = ViewBindings.findChildViewById(rootView, id);
      if (categoryBox == null) {
        break missingId;
      }

      id = R.id.circleimageview_doctor_profile;
      CircleImageView circleimageviewDoctorProfile = ViewBindings.findChildViewById(rootView, id);
      if (circleimageviewDoctorProfile == null) {
        break missingId;
      }

      id = R.id.doctor_badge;
      BadgeTextView doctorBadge = ViewBindings.findChildViewById(rootView, id);
      if (doctorBadge == null) {
        break missingId;
      }

      id = R.id.hospital_text;
      AppCompatTextView hospitalText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalText == null) {
        break missingId;
      }

      id = R.id.imageview_has_profile_video;
      AppCompatImageView imageviewHasProfileVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewHasProfileVideo == null) {
        break missingId;
      }

      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.one_doctor_badge;
      BadgeTextView oneDoctorBadge = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorBadge == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.scrap_button;
      CheckableImageButton scrapButton = ViewBindings.findChildViewById(rootView, id);
      if (scrapButton == null) {
        break missingId;
      }

      id = R.id.textview_doctor_name_position;
      AppCompatTextView textviewDoctorNamePosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorNamePosition == null) {
        break missingId;
      }

      id = R.id.textview_doctor_specialties;
      AppCompatTextView textviewDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorSpecialties == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast assumes the layout's root is a
      // LinearLayout; any other root type throws a ClassCastException here.
      return new ViewholderSearchDoctorBinding((LinearLayout) rootView, answerText, askedText,
          badge, badgeAd, badgeContainer, categoryBox, circleimageviewDoctorProfile, doctorBadge,
          hospitalText, imageviewHasProfileVideo, infoBox, oneDoctorBadge, reviewText, scrapButton,
          textviewDoctorNamePosition, textviewDoctorSpecialties);
    }
    // Example: if only scrap_button were absent, the first thirteen lookups succeed and the
    // fourteenth breaks with id equal to R.id.scrap_button. getResourceName then gives the
    // package:id/scrap_button form that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
