/*
 * Binds the viewholder_empty layout, a LinearLayoutCompat holding an icon, a title, a subtitle and
 * an action button, to one typed field per child. inflate creates the view tree and hands it to
 * bind. bind looks up every child by id and builds the binding only when all four are present;
 * otherwise it throws, naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding always refers to the view tree it was built from.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final GlideImageView emptyIconView;

  @NonNull
  public final AppCompatTextView emptySubtitleView;

  @NonNull
  public final AppCompatTextView emptyTitleView;

  private ViewholderEmptyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundRectButton actionButton, @NonNull GlideImageView emptyIconView,
      @NonNull AppCompatTextView emptySubtitleView, @NonNull AppCompatTextView emptyTitleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.emptyIconView = emptyIconView;
    this.emptySubtitleView = emptySubtitleView;
    this.emptyTitleView = emptyTitleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If both empty_icon_view and empty_title_view are absent, id
      // still holds empty_icon_view when the break happens, so only that name appears in the
      // message.
      id = R.id.action_button;
      // findChildViewById infers its return type from the variable. A view that has this id but a
      // different class therefore fails with ClassCastException here instead of returning null.
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.empty_icon_view;
      GlideImageView emptyIconView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconView == null) {
        break missingId;
      }

      id = R.id.empty_subtitle_view;
      AppCompatTextView emptySubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitleView == null) {
        break missingId;
      }

      id = R.id.empty_title_view;
      AppCompatTextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      return new ViewholderEmptyBinding((LinearLayoutCompat) rootView, actionButton, emptyIconView,
          emptySubtitleView, emptyTitleView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
