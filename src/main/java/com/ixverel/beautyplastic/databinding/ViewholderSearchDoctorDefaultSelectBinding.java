/*
 * Wraps R.layout.viewholder_search_doctor_default_select, whose whole tree is a single
 * TextViewCompatTint. The root and its one public field are therefore the same object. bind does
 * no child lookup: it only checks for null and casts.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderSearchDoctorDefaultSelectBinding implements ViewBinding {
  @NonNull
  private final TextViewCompatTint rootView;

  @NonNull
  public final TextViewCompatTint selectedSearchDoctorOfTreatment;

  private ViewholderSearchDoctorDefaultSelectBinding(@NonNull TextViewCompatTint rootView,
      @NonNull TextViewCompatTint selectedSearchDoctorOfTreatment) {
    this.rootView = rootView;
    this.selectedSearchDoctorOfTreatment = selectedSearchDoctorOfTreatment;
  }

  @Override
  @NonNull
  public TextViewCompatTint getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchDoctorDefaultSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchDoctorDefaultSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below, and only when
    // attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.viewholder_search_doctor_default_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchDoctorDefaultSelectBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView before either cast runs. A
    // non-null view that is not a TextViewCompatTint fails the cast with a ClassCastException
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextViewCompatTint selectedSearchDoctorOfTreatment = (TextViewCompatTint) rootView;

    return new ViewholderSearchDoctorDefaultSelectBinding((TextViewCompatTint) rootView,
        selectedSearchDoctorOfTreatment);
  }
}
