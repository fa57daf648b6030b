/*
 * Wraps a layout whose root is a single AppCompatTextView with no child views. Since there are no
 * children to look up, bind only checks the root for null and casts it, and getRoot hands back
 * that text view for callers to set its text.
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

public final class ViewholderPaymentDescriptionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The root is the only view kept. It is both the whole layout and the text view callers write
   * to.
   */
  private ViewholderPaymentDescriptionBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_payment_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentDescriptionBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail, so a null root is the only case caught. The message
    // names the parameter rather than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is not an AppCompatTextView or a subclass, this cast throws a
    // ClassCastException.
    return new ViewholderPaymentDescriptionBinding((AppCompatTextView) rootView);
  }
}
