/*
 * Binds the view_button_chip layout: a LinearLayout root holding a text view and two
 * GlideImageView icons. bind resolves the icons and text by ID and exposes the root twice, through
 * getRoot() and through the public rootView field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewButtonChipBinding implements ViewBinding {
  /**
   * Backs getRoot(); the trailing underscore keeps it apart from the public rootView field, which
   * holds the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final GlideImageView iconEnd;

  @NonNull
  public final GlideImageView iconStart;

  /**
   * Same object as rootView_, since bind passes the one root view into both constructor slots.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  private ViewButtonChipBinding(@NonNull LinearLayout rootView_, @NonNull GlideImageView iconEnd,
      @NonNull GlideImageView iconStart, @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView text) {
    this.rootView_ = rootView_;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewButtonChipBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.icon_end;
      GlideImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.icon_start;
      GlideImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a non-LinearLayout root throws ClassCastException
      // before a missing text view can be reported.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The first and fourth arguments are the same view.
      return new ViewButtonChipBinding((LinearLayout) rootView, iconEnd, iconStart, root, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewButtonChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_button_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
