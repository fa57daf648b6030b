/*
 * Wraps the hospital-register row layout, whose root is a LinearLayout holding one
 * RoundRectButton, and exposes both as typed references. Callers either inflate the layout, which
 * then calls bind, or bind a view they already inflated. Binding fails with a NullPointerException
 * naming the button's id when the button is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderHospitalRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectButton addHospitalButton;

  private ViewholderHospitalRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectButton addHospitalButton) {
    this.rootView = rootView;
    this.addHospitalButton = addHospitalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, and addView below does the
    // attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_hospital_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error reports its id.
    int id;
    missingId: {
      id = R.id.add_hospital_button;
      RoundRectButton addHospitalButton = ViewBindings.findChildViewById(rootView, id);
      if (addHospitalButton == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ViewholderHospitalRegisterBinding((LinearLayout) rootView, addHospitalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
