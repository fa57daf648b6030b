/*
 * Binds the viewholder_real_time_talk_blind_message layout, whose root is itself a
 * RealTimeTalkBlindMessageView, so no child lookup is needed. inflate builds the view and passes
 * it to bind, which casts the root once for the root field and once for blindMessageView.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RealTimeTalkBlindMessageView;

public final class ViewholderRealTimeTalkBlindMessageBinding implements ViewBinding {
  @NonNull
  private final RealTimeTalkBlindMessageView rootView;

  /**
   * Same object as rootView, kept as a named field so callers can reach the view by name.
   */
  @NonNull
  public final RealTimeTalkBlindMessageView blindMessageView;

  private ViewholderRealTimeTalkBlindMessageBinding(@NonNull RealTimeTalkBlindMessageView rootView,
      @NonNull RealTimeTalkBlindMessageView blindMessageView) {
    this.rootView = rootView;
    this.blindMessageView = blindMessageView;
  }

  @Override
  @NonNull
  public RealTimeTalkBlindMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRealTimeTalkBlindMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRealTimeTalkBlindMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_real_time_talk_blind_message, parent, false);
    // Attaching requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRealTimeTalkBlindMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the message view itself, so any other root type fails here with
    // ClassCastException.
    RealTimeTalkBlindMessageView blindMessageView = (RealTimeTalkBlindMessageView) rootView;

    return new ViewholderRealTimeTalkBlindMessageBinding((RealTimeTalkBlindMessageView) rootView,
        blindMessageView);
  }
}
