/*
 * Wraps the viewholder_service_launcher_grid layout in a holder that exposes only its LinearLayout
 * root; bind looks up no children, so a tree with any contents binds.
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

public final class ViewholderServiceLauncherGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewholderServiceLauncherGridBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderServiceLauncherGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderServiceLauncherGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent with a null parent throws a
    // NullPointerException on the next step.
    View root = inflater.inflate(R.layout.viewholder_service_launcher_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderServiceLauncherGridBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new ViewholderServiceLauncherGridBinding((LinearLayout) rootView);
  }
}
