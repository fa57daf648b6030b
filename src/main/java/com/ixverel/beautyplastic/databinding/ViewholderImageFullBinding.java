/*
 * Binds the full-size image layout, a FrameLayout root with an AppCompatImageView exposed as
 * bottomShadow and a LinearLayout exposed as imageLayout. Callers inflate it or bind an existing
 * view. bind resolves the shadow first and the image layout second, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderImageFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView bottomShadow;

  @NonNull
  public final LinearLayout imageLayout;

  private ViewholderImageFullBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView bottomShadow, @NonNull LinearLayout imageLayout) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.imageLayout = imageLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderImageFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderImageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params at this step, and addView attaches afterward, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_image_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderImageFullBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error reports its id.
    int id;
    missingId: {
      // Checked before image_layout, so a view missing both reports bottom_shadow.
      id = R.id.bottom_shadow;
      AppCompatImageView bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // Requires a FrameLayout root, and a different root type throws ClassCastException even
      // though both children were found.
      return new ViewholderImageFullBinding((FrameLayout) rootView, bottomShadow, imageLayout);
    }
    // The numeric id is turned into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
