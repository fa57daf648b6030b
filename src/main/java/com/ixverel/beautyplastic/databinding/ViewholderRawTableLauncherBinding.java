/*
 * Binds the viewholder_raw_table_launcher layout, whose root is a LinearLayout and which exposes
 * no child views through this binding. Both inflate overloads inflate the layout, optionally
 * attach it, and hand it to bind, which checks and casts the root.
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

public final class ViewholderRawTableLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewholderRawTableLauncherBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRawTableLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRawTableLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while parent still supplies layout params;
    // attaching is left to the step below.
    View root = inflater.inflate(R.layout.viewholder_raw_table_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRawTableLauncherBinding bind(@NonNull View rootView) {
    // Rejects null at run time, since the annotation alone does not stop it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new ViewholderRawTableLauncherBinding((LinearLayout) rootView);
  }
}
