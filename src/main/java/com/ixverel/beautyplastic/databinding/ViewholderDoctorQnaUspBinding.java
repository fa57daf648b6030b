/*
 * Wraps the root LinearLayout of the viewholder_doctor_qna_usp layout and returns it with a typed
 * getRoot. No child views are bound by id here, so bind only checks for null and casts, and both
 * inflate overloads end in bind.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class ViewholderDoctorQnaUspBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewholderDoctorQnaUspBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDoctorQnaUspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDoctorQnaUspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the view is
    // added below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_doctor_qna_usp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDoctorQnaUspBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewholderDoctorQnaUspBinding((LinearLayout) rootView);
  }
}
