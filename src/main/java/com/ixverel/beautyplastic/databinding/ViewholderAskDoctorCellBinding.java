/*
 * Exposes the badge, the rounded profile image and the text views of the
 * viewholder_ask_doctor_cell layout as typed fields under a ConstraintLayout root. Both inflate
 * overloads end in bind, which resolves each child once. A missing child stops binding with an
 * exception that names it, so a layout that no longer matches this class fails at bind time rather
 * than on a later field access.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderAskDoctorCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeTextView badgeReservation;

  @NonNull
  public final RoundRectImageView imageviewDoctorProfile;

  @NonNull
  public final AppCompatTextView textviewAskDate;

  @NonNull
  public final AppCompatTextView textviewDoctorName;

  @NonNull
  public final AppCompatTextView textviewHospitalName;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null.
   */
  private ViewholderAskDoctorCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeTextView badgeReservation,
      @NonNull RoundRectImageView imageviewDoctorProfile,
      @NonNull AppCompatTextView textviewAskDate, @NonNull AppCompatTextView textviewDoctorName,
      @NonNull AppCompatTextView textviewHospitalName) {
    this.rootView = rootView;
    this.badgeReservation = badgeReservation;
    this.imageviewDoctorProfile = imageviewDoctorProfile;
    this.textviewAskDate = textviewAskDate;
    this.textviewDoctorName = textviewDoctorName;
    this.textviewHospitalName = textviewHospitalName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAskDoctorCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets default layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAskDoctorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens only through the flag below. A true
    // flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.viewholder_ask_doctor_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAskDoctorCellBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order and stop at the first null. For example, if
    // textview_ask_date is missing, id holds that id and the two name views are never searched.
    missingId: {
      id = R.id.badge_reservation;
      BadgeTextView badgeReservation = ViewBindings.findChildViewById(rootView, id);
      if (badgeReservation == null) {
        break missingId;
      }

      id = R.id.imageview_doctor_profile;
      RoundRectImageView imageviewDoctorProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDoctorProfile == null) {
        break missingId;
      }

      id = R.id.textview_ask_date;
      AppCompatTextView textviewAskDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewAskDate == null) {
        break missingId;
      }

      id = R.id.textview_doctor_name;
      AppCompatTextView textviewDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorName == null) {
        break missingId;
      }

      id = R.id.textview_hospital_name;
      AppCompatTextView textviewHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (textviewHospitalName == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast then requires the root element to
      // be a ConstraintLayout.
      return new ViewholderAskDoctorCellBinding((ConstraintLayout) rootView, badgeReservation,
          imageviewDoctorProfile, textviewAskDate, textviewDoctorName, textviewHospitalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing child is reported as a NullPointerException whose message is the fixed prefix
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
