/*
 * Wraps one inflated info-cell layout and holds typed references to its two icons and two text
 * views, so callers reach them without repeated lookups. Both inflate overloads lead into bind,
 * which resolves every child by ID and then either builds the binding or throws, so a returned
 * binding never holds a null view.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderInfoCellBinding implements ViewBinding {
  /**
   * Root of the layout and the same view passed to bind. bind casts it to FrameLayout, so a root
   * of another type throws ClassCastException, but only after all four children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatTextView subText;

  @NonNull
  public final AppCompatTextView titleText;

  private ViewholderInfoCellBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView endIcon, @NonNull AppCompatImageView startIcon,
      @NonNull AppCompatTextView subText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.endIcon = endIcon;
    this.startIcon = startIcon;
    this.subText = subText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, and false keeps the return value as the
    // inflated root rather than parent. Attaching is done afterwards by addView, and with
    // attachToParent true a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.viewholder_info_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderInfoCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Views are checked in a fixed order: end icon, start icon, sub text, title text. When several
    // are absent, only the first one in that order is reported.
    missingId: {
      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.start_icon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.sub_text;
      AppCompatTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewholderInfoCellBinding((FrameLayout) rootView, endIcon, startIcon, subText,
          titleText);
    }
    // getResourceName gives a package:type/entry string, for example one ending in id/end_icon,
    // which names the absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
