/*
 * Wraps the viewholder_search_doctor_small layout in an object holding its root ConstraintLayout
 * and typed references to the profile image and the hospital, name and subject text views. Both
 * inflate overloads build the view tree and pass it to bind. bind looks each child up once by id
 * and hands the four views to the private constructor. If any of them cannot be found, bind throws
 * a NullPointerException naming the first missing id, so a returned instance has every field set.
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
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderSearchDoctorSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose return type is narrowed from View to ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView roundedimageviewDoctorProfile;

  @NonNull
  public final AppCompatTextView textviewDoctorHospital;

  @NonNull
  public final AppCompatTextView textviewDoctorName;

  @NonNull
  public final AppCompatTextView textviewDoctorSubject;

  private ViewholderSearchDoctorSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView roundedimageviewDoctorProfile,
      @NonNull AppCompatTextView textviewDoctorHospital,
      @NonNull AppCompatTextView textviewDoctorName,
      @NonNull AppCompatTextView textviewDoctorSubject) {
    this.rootView = rootView;
    this.roundedimageviewDoctorProfile = roundedimageviewDoctorProfile;
    this.textviewDoctorHospital = textviewDoctorHospital;
    this.textviewDoctorName = textviewDoctorName;
    this.textviewDoctorSubject = textviewDoctorSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchDoctorSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchDoctorSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only lends layout parameters, and attaching
    // happens below instead. Passing attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_search_doctor_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchDoctorSmallBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order shown, and the first miss breaks out with id still set to that
    // view. For example, if both the hospital and name views are absent, only
    // textview_doctor_hospital is reported.
    missingId: {
      id = R.id.roundedimageview_doctor_profile;
      RoundRectImageView roundedimageviewDoctorProfile = ViewBindings.findChildViewById(rootView, id);
      if (roundedimageviewDoctorProfile == null) {
        break missingId;
      }

      id = R.id.textview_doctor_hospital;
      AppCompatTextView textviewDoctorHospital = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorHospital == null) {
        break missingId;
      }

      id = R.id.textview_doctor_name;
      AppCompatTextView textviewDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorName == null) {
        break missingId;
      }

      id = R.id.textview_doctor_subject;
      AppCompatTextView textviewDoctorSubject = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorSubject == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a ConstraintLayout, even if
      // every child was found.
      return new ViewholderSearchDoctorSmallBinding((ConstraintLayout) rootView,
          roundedimageviewDoctorProfile, textviewDoctorHospital, textviewDoctorName,
          textviewDoctorSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
