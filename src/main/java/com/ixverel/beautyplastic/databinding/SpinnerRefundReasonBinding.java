/*
 * Wraps a refund-reason spinner item whose whole layout is one AppCompatTextView. There are no
 * children to look up, so bind only checks for null and casts the root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class SpinnerRefundReasonBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SpinnerRefundReasonBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRefundReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerRefundReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and attached afterwards only on request, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.spinner_refund_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerRefundReasonBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check turns a null root into an
    // exception named rootView rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException, since no id lookup
    // precedes this cast.
    return new SpinnerRefundReasonBinding((AppCompatTextView) rootView);
  }
}
