/*
 * Wraps the viewholder_separator_line_cell layout in a ViewBinding holder whose root is its only
 * bound view; inflate creates the tree, and bind stores the root without looking up any children.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class ViewholderSeparatorLineCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewholderSeparatorLineCellBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSeparatorLineCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSeparatorLineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params without attaching it;
    // attachToParent with a null parent throws a NullPointerException below.
    View root = inflater.inflate(R.layout.viewholder_separator_line_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSeparatorLineCellBinding bind(@NonNull View rootView) {
    // Any view is accepted as root; only null is refused.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewholderSeparatorLineCellBinding(rootView);
  }
}
