/*
 * Wraps a card layout rooted in a MaterialCardView that holds a RoundRectButton and two image
 * views. Both inflate overloads end in bind. bind resolves the three children in a fixed order
 * (button, then gif image, then text image) and stops at the first one that is absent. The
 * returned holder keeps direct references to them, so callers never repeat the id lookups.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderRawCallOutEventAskMemoDistinguishBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final AppCompatImageView gifImageView;

  @NonNull
  public final AppCompatImageView textImageView;

  private ViewholderRawCallOutEventAskMemoDistinguishBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundRectButton button, @NonNull AppCompatImageView gifImageView,
      @NonNull AppCompatImageView textImageView) {
    this.rootView = rootView;
    this.button = button;
    this.gifImageView = gifImageView;
    this.textImageView = textImageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRawCallOutEventAskMemoDistinguishBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root got no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRawCallOutEventAskMemoDistinguishBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; it must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.viewholder_raw_call_out_event_ask_memo_distinguish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRawCallOutEventAskMemoDistinguishBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required child that is not found.
    int id;
    missingId: {
      id = R.id.button;
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      AppCompatImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.text_image_view;
      AppCompatImageView textImageView = ViewBindings.findChildViewById(rootView, id);
      if (textImageView == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so a root of any other type throws
      // ClassCastException instead of returning a holder.
      return new ViewholderRawCallOutEventAskMemoDistinguishBinding((MaterialCardView) rootView,
          button, gifImageView, textImageView);
    }
    // Because lookups run in order, a layout lacking both image views reports gif_image_view, the
    // first of them checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
