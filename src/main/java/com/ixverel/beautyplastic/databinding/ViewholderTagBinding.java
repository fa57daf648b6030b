/*
 * Wraps a layout whose root is a single AppCompatTextView and exposes that view both as the root
 * and as the tag field. bind performs no child lookup, only a cast, so it never reports a missing
 * view.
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

public final class ViewholderTagBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * This is the same object as rootView, so changes made through either name affect the one view.
   */
  @NonNull
  public final AppCompatTextView tag;

  private ViewholderTagBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached below when the flag asks for
    // it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an AppCompatTextView.
    AppCompatTextView tag = (AppCompatTextView) rootView;

    return new ViewholderTagBinding((AppCompatTextView) rootView, tag);
  }
}
