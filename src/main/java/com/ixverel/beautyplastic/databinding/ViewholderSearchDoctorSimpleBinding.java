/*
 * Gives typed access to the two child views of R.layout.viewholder_search_doctor_simple, whose
 * root is a ConstraintLayout. inflate builds the tree and passes it to bind. bind finds both views
 * by ID before calling the private constructor, and throws a NullPointerException naming the first
 * ID it cannot find.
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

public final class ViewholderSearchDoctorSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView roundedimageviewDoctorProfile;

  @NonNull
  public final AppCompatTextView textviewDoctorName;

  private ViewholderSearchDoctorSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView roundedimageviewDoctorProfile,
      @NonNull AppCompatTextView textviewDoctorName) {
    this.rootView = rootView;
    this.roundedimageviewDoctorProfile = roundedimageviewDoctorProfile;
    this.textviewDoctorName = textviewDoctorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchDoctorSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchDoctorSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching is done by hand below. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_search_doctor_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchDoctorSimpleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. The profile image
    // is checked first, so if both views are missing, only its ID is reported.
    missingId: {
      id = R.id.roundedimageview_doctor_profile;
      RoundRectImageView roundedimageviewDoctorProfile = ViewBindings.findChildViewById(rootView, id);
      if (roundedimageviewDoctorProfile == null) {
        break missingId;
      }

      id = R.id.textview_doctor_name;
      AppCompatTextView textviewDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorName == null) {
        break missingId;
      }

      // Both lookups found their views. The cast requires the root to be a ConstraintLayout, or it
      // throws a ClassCastException.
      return new ViewholderSearchDoctorSimpleBinding((ConstraintLayout) rootView,
          roundedimageviewDoctorProfile, textviewDoctorName);
    }
    // Example: with only textview_doctor_name missing, the first lookup passes, id is left at
    // R.id.textview_doctor_name, and the message ends in id/textview_doctor_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
