/*
 * Inflates tooltip_padding_18, whose root must be a FrameLayout, and binds its single required
 * AppCompatImageView. With only one lookup, bind checks it directly instead of using a labeled
 * block. It fails the same way as the other bindings: a NullPointerException naming the missing
 * id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/** @noinspection unused*/
public final class TooltipPadding18Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView tooltipImage;

  private TooltipPadding18Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView tooltipImage) {
    this.rootView = rootView;
    this.tooltipImage = tooltipImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipPadding18Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipPadding18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only provides layout params. The root is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tooltip_padding_18, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipPadding18Binding bind(@NonNull View rootView) {
    // Held in a variable so the id passed to the lookup is the same one named in the error
    // message.
    int id;

    id = R.id.tooltip_image;
    AppCompatImageView tooltipImage = ViewBindings.findChildViewById(rootView, id);
    if (tooltipImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The FrameLayout cast assumes rootView is the layout's root. A different root type throws
    // ClassCastException.
    return new TooltipPadding18Binding((FrameLayout) rootView, tooltipImage);
  }
}
