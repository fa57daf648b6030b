/*
 * Binds the viewholder_prepayment_advantage layout, which exposes no child views; the binding
 * carries only its LinearLayout root.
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

public final class ViewholderPrepaymentAdvantageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewholderPrepaymentAdvantageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentAdvantageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_prepayment_advantage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentAdvantageBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so a null root is the only input rejected here.
    // A non-null root of another type fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a LinearLayout; getRoot returns this same view.
    return new ViewholderPrepaymentAdvantageBinding((LinearLayout) rootView);
  }
}
