/*
 * Binds a tab badge made of a circular dot image and a text view over a ConstraintLayout root. The
 * inflate methods inflate the layout and call bind. bind finds the dot by an app id and the text
 * by the platform's text1 id, then builds the holder or throws with the missing id's name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

public final class TabBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivDot;

  @NonNull
  public final TextView text1;

  private TabBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView ivDot,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind gets the badge itself. attachToParent true then adds it to the
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.tab_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The dot is checked before the text, so a badge missing both reports iv_dot.
    missingId: {
      id = R.id.iv_dot;
      CircleImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      // This id comes from the platform's android.R, not the app's R. If the text view is missing,
      // getResourceName reports it as android:id/text1.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so another root type fails with
      // ClassCastException.
      return new TabBadgeBinding((ConstraintLayout) rootView, ivDot, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
