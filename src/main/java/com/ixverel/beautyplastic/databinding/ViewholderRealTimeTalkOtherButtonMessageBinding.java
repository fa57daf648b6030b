/*
 * Binds the viewholder_real_time_talk_other_button_message layout, whose root view is itself a
 * RealTimeTalkOtherButtonMessageView. Both inflate overloads funnel into bind; the single-argument
 * one passes no parent and no attachment, and bind wraps the cast root in both fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RealTimeTalkOtherButtonMessageView;

public final class ViewholderRealTimeTalkOtherButtonMessageBinding implements ViewBinding {
  @NonNull
  private final RealTimeTalkOtherButtonMessageView rootView;

  /**
   * Always the same instance as rootView, since bind passes the one root for both.
   */
  @NonNull
  public final RealTimeTalkOtherButtonMessageView messageView;

  private ViewholderRealTimeTalkOtherButtonMessageBinding(
      @NonNull RealTimeTalkOtherButtonMessageView rootView,
      @NonNull RealTimeTalkOtherButtonMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public RealTimeTalkOtherButtonMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRealTimeTalkOtherButtonMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRealTimeTalkOtherButtonMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_real_time_talk_other_button_message, parent, false);
    // Attachment is done here rather than by the inflater; parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRealTimeTalkOtherButtonMessageBinding bind(@NonNull View rootView) {
    // Rejects null at run time, since the annotation alone does not stop it and the casts below
    // would let it through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout root is some other view type.
    RealTimeTalkOtherButtonMessageView messageView = (RealTimeTalkOtherButtonMessageView) rootView;

    return new ViewholderRealTimeTalkOtherButtonMessageBinding(
        (RealTimeTalkOtherButtonMessageView) rootView, messageView);
  }
}
