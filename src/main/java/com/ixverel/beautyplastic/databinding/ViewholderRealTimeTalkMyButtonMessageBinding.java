/*
 * Binds the viewholder_real_time_talk_my_button_message layout, whose root is a
 * RealTimeTalkMyButtonMessageView with no child lookups. inflate builds the view, attaches it when
 * asked, and passes it to bind, which checks for null and casts the root into both fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RealTimeTalkMyButtonMessageView;

public final class ViewholderRealTimeTalkMyButtonMessageBinding implements ViewBinding {
  @NonNull
  private final RealTimeTalkMyButtonMessageView rootView;

  /**
   * Refers to the same view as rootView, exposed under a name for callers.
   */
  @NonNull
  public final RealTimeTalkMyButtonMessageView messageView;

  private ViewholderRealTimeTalkMyButtonMessageBinding(
      @NonNull RealTimeTalkMyButtonMessageView rootView,
      @NonNull RealTimeTalkMyButtonMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public RealTimeTalkMyButtonMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRealTimeTalkMyButtonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRealTimeTalkMyButtonMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching the
    // view here.
    View root = inflater.inflate(R.layout.viewholder_real_time_talk_my_button_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRealTimeTalkMyButtonMessageBinding bind(@NonNull View rootView) {
    // Null is refused here because casting null would otherwise succeed and store null in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root of another type fails here with ClassCastException.
    RealTimeTalkMyButtonMessageView messageView = (RealTimeTalkMyButtonMessageView) rootView;

    return new ViewholderRealTimeTalkMyButtonMessageBinding((RealTimeTalkMyButtonMessageView) rootView,
        messageView);
  }
}
