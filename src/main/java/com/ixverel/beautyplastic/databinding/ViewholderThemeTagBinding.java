/*
 * Binds a layout made of a single ButtonChip root and exposes it both as the root and as the tag
 * field. inflate builds the layout and delegates to bind, which only checks for null and casts.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ButtonChip;

public final class ViewholderThemeTagBinding implements ViewBinding {
  @NonNull
  private final ButtonChip rootView;

  /**
   * Refers to the same object as rootView, since the layout has no separate child for the tag.
   */
  @NonNull
  public final ButtonChip tag;

  private ViewholderThemeTagBinding(@NonNull ButtonChip rootView, @NonNull ButtonChip tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ButtonChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderThemeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderThemeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_theme_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderThemeTagBinding bind(@NonNull View rootView) {
    // Needed because a null cast succeeds in Java and would otherwise leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made: the root view itself is cast, so a root of any other type throws a
    // ClassCastException.
    ButtonChip tag = (ButtonChip) rootView;

    return new ViewholderThemeTagBinding((ButtonChip) rootView, tag);
  }
}
