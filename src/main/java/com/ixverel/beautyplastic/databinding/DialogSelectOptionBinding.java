/*
 * Binds the option-selection dialog layout, whose root is also its only exposed view. inflate
 * creates the view tree and bind wraps it without any id lookup, so optionLayout and getRoot
 * return the same LinearLayout instance.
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

/**
 * A view binding class for the layout resource {@code R.layout.dialog_select_option}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class DialogSelectOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout optionLayout;

  private DialogSelectOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionLayout) {
    this.rootView = rootView;
    this.optionLayout = optionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectOptionBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout optionLayout = (LinearLayout) rootView;

    return new DialogSelectOptionBinding((LinearLayout) rootView, optionLayout);
  }
}
