/*
 * Gives typed access to the views of R.layout.viewholder_search_doctor_card_cell, whose root is a
 * MaterialCardView. inflate builds the tree and passes it to bind. bind looks up ten child views
 * by ID in a fixed order and passes them, with the root, to the private constructor. If any lookup
 * returns null, bind stops and throws a NullPointerException naming the missing ID, so a returned
 * binding has every field set.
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
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderSearchDoctorCardCellBinding implements ViewBinding {
  /**
   * The card at the top of the tree, held privately and returned by getRoot typed as
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BadgeTextView badgeAskUserCount;

  @NonNull
  public final AppCompatTextView careerInfoText;

  @NonNull
  public final AppCompatImageButton deleteApplyConsult;

  @NonNull
  public final LinearLayout doctorInfoBox;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout hospitalCategoryBox;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final AppCompatTextView reviewInfoText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ViewholderSearchDoctorCardCellBinding(@NonNull MaterialCardView rootView,
      @NonNull BadgeTextView badgeAskUserCount, @NonNull AppCompatTextView careerInfoText,
      @NonNull AppCompatImageButton deleteApplyConsult, @NonNull LinearLayout doctorInfoBox,
      @NonNull LinearLayout header, @NonNull LinearLayout hospitalCategoryBox,
      @NonNull HospitalInfoTextView hospitalInfo, @NonNull RoundRectImageView image,
      @NonNull AppCompatTextView reviewInfoText, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badgeAskUserCount = badgeAskUserCount;
    this.careerInfoText = careerInfoText;
    this.deleteApplyConsult = deleteApplyConsult;
    this.doctorInfoBox = doctorInfoBox;
    this.header = header;
    this.hospitalCategoryBox = hospitalCategoryBox;
    this.hospitalInfo = hospitalInfo;
    this.image = image;
    this.reviewInfoText = reviewInfoText;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchDoctorCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchDoctorCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout params come from that
    // parent; attaching happens below. A true attachToParent needs a non-null parent for that
    // addView call.
    View root = inflater.inflate(R.layout.viewholder_search_doctor_card_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchDoctorCardCellBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so a break out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.badge_ask_user_count;
      // Returns null if no descendant has the ID. A view of another class under the ID fails the
      // typed assignment with a ClassCastException.
      BadgeTextView badgeAskUserCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeAskUserCount == null) {
        break missingId;
      }

      id = R.id.career_info_text;
      AppCompatTextView careerInfoText = ViewBindings.findChildViewById(rootView, id);
      if (careerInfoText == null) {
        break missingId;
      }

      id = R.id.delete_apply_consult;
      AppCompatImageButton deleteApplyConsult = ViewBindings.findChildViewById(rootView, id);
      if (deleteApplyConsult == null) {
        break missingId;
      }

      id = R.id.doctor_info_box;
      LinearLayout doctorInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoBox == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hospital_category_box;
      LinearLayout hospitalCategoryBox = ViewBindings.findChildViewById(rootView, id);
      if (hospitalCategoryBox == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.review_info_text;
      AppCompatTextView reviewInfoText = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfoText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten lookups succeeded. The cast requires the root view to be a MaterialCardView.
      return new ViewholderSearchDoctorCardCellBinding((MaterialCardView) rootView,
          badgeAskUserCount, careerInfoText, deleteApplyConsult, doctorInfoBox, header,
          hospitalCategoryBox, hospitalInfo, image, reviewInfoText, title);
    }
    // Example: if header were the only missing view, the first four lookups pass and the fifth
    // breaks with id equal to R.id.header. The exception message then ends in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
