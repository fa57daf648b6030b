/*
 * Binds an empty placeholder layout whose FrameLayout root has no referenced children, so the
 * binding exposes only that root. bind does no id lookups and succeeds for any FrameLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

/**
 * A view binding class for the layout resource {@code R.layout.empty_view_holder}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class EmptyViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyViewHolderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewHolderBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is the only thing that stops a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new EmptyViewHolderBinding((FrameLayout) rootView);
  }
}
