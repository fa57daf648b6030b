/*
 * Binds the viewholder_one_doctor_home layout, a background image and a text view, into typed
 * final fields. inflate builds the view tree and passes it to bind, which looks up both children
 * by id and throws if either is absent, naming the first one that is missing.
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
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderOneDoctorHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView oneDoctorHomeBg;

  @NonNull
  public final AppCompatTextView oneDoctorHomeGoOneDoctor;

  private ViewholderOneDoctorHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView oneDoctorHomeBg, @NonNull AppCompatTextView oneDoctorHomeGoOneDoctor) {
    this.rootView = rootView;
    this.oneDoctorHomeBg = oneDoctorHomeBg;
    this.oneDoctorHomeGoOneDoctor = oneDoctorHomeGoOneDoctor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOneDoctorHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOneDoctorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines rather than to the inflater, and parent only supplies
    // layout parameters here, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_one_doctor_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOneDoctorHomeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup skip the return; because id is set before each lookup, after
    // the break it holds the missing view's id, with the background checked first.
    missingId: {
      id = R.id.one_doctor_home_bg;
      GlideImageView oneDoctorHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorHomeBg == null) {
        break missingId;
      }

      id = R.id.one_doctor_home_go_one_doctor;
      AppCompatTextView oneDoctorHomeGoOneDoctor = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorHomeGoOneDoctor == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException unless the layout's root is a ConstraintLayout.
      return new ViewholderOneDoctorHomeBinding((ConstraintLayout) rootView, oneDoctorHomeBg,
          oneDoctorHomeGoOneDoctor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
