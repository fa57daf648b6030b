/*
 * Wraps a layout whose root is itself a single AppCompatTextView, so the binding has no child
 * lookups and getRoot returns that text view directly. inflate creates the view and passes it to
 * bind, which only checks for null and casts.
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

public final class ViewholderMoreSmallBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ViewholderMoreSmallBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMoreSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMoreSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_more_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMoreSmallBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root is rejected with the parameter name
    // instead; a non-null view of another type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewholderMoreSmallBinding((AppCompatTextView) rootView);
  }
}
