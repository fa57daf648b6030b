/*
 * Wraps a layout whose root view is itself the RoundRectButton. bind makes no child lookups, so it
 * cannot fail for a missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderRawMoreFilledBinding implements ViewBinding {
  @NonNull
  private final RoundRectButton rootView;

  /**
   * Refers to the same object as rootView, so showAllButton and getRoot are interchangeable.
   */
  @NonNull
  public final RoundRectButton showAllButton;

  private ViewholderRawMoreFilledBinding(@NonNull RoundRectButton rootView,
      @NonNull RoundRectButton showAllButton) {
    this.rootView = rootView;
    this.showAllButton = showAllButton;
  }

  @Override
  @NonNull
  public RoundRectButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRawMoreFilledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRawMoreFilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_raw_more_filled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRawMoreFilledBinding bind(@NonNull View rootView) {
    // bind is public and may receive any view, so this explicit check throws with the message
    // rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RoundRectButton showAllButton = (RoundRectButton) rootView;

    // A root that is not a RoundRectButton throws ClassCastException at this cast.
    return new ViewholderRawMoreFilledBinding((RoundRectButton) rootView, showAllButton);
  }
}
