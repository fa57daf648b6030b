/*
 * Wraps a layout whose root is a RecycleHorizontalScrollView and exposes no child views. bind only
 * checks for null and casts the root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RecycleHorizontalScrollView;

public final class ViewholderRawTableHorizontalBinding implements ViewBinding {
  @NonNull
  private final RecycleHorizontalScrollView rootView;

  private ViewholderRawTableHorizontalBinding(@NonNull RecycleHorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecycleHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRawTableHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRawTableHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_raw_table_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRawTableHorizontalBinding bind(@NonNull View rootView) {
    // There are two failure modes: a null root throws NullPointerException with the message
    // rootView, and a root of another type throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are bound, so callers reach the scroll view's contents only through getRoot.
    return new ViewholderRawTableHorizontalBinding((RecycleHorizontalScrollView) rootView);
  }
}
