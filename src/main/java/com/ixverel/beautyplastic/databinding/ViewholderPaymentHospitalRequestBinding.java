/*
 * Binds the viewholder_payment_hospital_request layout, whose ConstraintLayout root must contain a
 * LinearLayoutCompat and a guide text view. inflate builds the layout and passes its root to bind.
 * bind finds both children by id and throws a NullPointerException naming the first absent id, so
 * a returned binding never has a null field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderPaymentHospitalRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat hospitalRequestList;

  @NonNull
  public final AppCompatTextView hospitalRequestOptionGuide;

  private ViewholderPaymentHospitalRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat hospitalRequestList,
      @NonNull AppCompatTextView hospitalRequestOptionGuide) {
    this.rootView = rootView;
    this.hospitalRequestList = hospitalRequestList;
    this.hospitalRequestOptionGuide = hospitalRequestOptionGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentHospitalRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentHospitalRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the root is added below
    // when attachToParent is true, and that path then requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_payment_hospital_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentHospitalRequestBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order; if both children are missing, only hospital_request_list is
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.hospital_request_list;
      LinearLayoutCompat hospitalRequestList = ViewBindings.findChildViewById(rootView, id);
      if (hospitalRequestList == null) {
        break missingId;
      }

      id = R.id.hospital_request_option_guide;
      AppCompatTextView hospitalRequestOptionGuide = ViewBindings.findChildViewById(rootView, id);
      if (hospitalRequestOptionGuide == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise;
      // this happens only after both children were found.
      return new ViewholderPaymentHospitalRequestBinding((ConstraintLayout) rootView,
          hospitalRequestList, hospitalRequestOptionGuide);
    }
    // Converts the stored int id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
