/*
 * Gives typed access to an inflated layout whose only exposed view is its root LinearLayout; no
 * child views are looked up. The inflate overloads inflate the layout unattached, optionally add
 * it to the parent, and hand the root to bind.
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

public final class ViewholderPrepaymentAdvantageBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewholderPrepaymentAdvantageBBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentAdvantageBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentAdvantageBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's root view and not the
    // parent.
    View root = inflater.inflate(R.layout.viewholder_prepayment_advantage_b, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentAdvantageBBinding bind(@NonNull View rootView) {
    // With no children to resolve, a null root is the only check, and the exception message is the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root view is not a LinearLayout.
    return new ViewholderPrepaymentAdvantageBBinding((LinearLayout) rootView);
  }
}
