/*
 * Binds the empty-state layout: a LinearLayoutCompat root holding an icon, a title, a subtitle and
 * an action button. inflate creates the tree and bind resolves the four ids in order. bind returns
 * a binding only when all four are found, and otherwise throws with the resource name of the first
 * missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewCustomEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final AppCompatImageView emptyIconView;

  @NonNull
  public final AppCompatTextView emptySubtitleView;

  @NonNull
  public final AppCompatTextView emptyTitleView;

  private ViewCustomEmptyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundRectButton actionButton, @NonNull AppCompatImageView emptyIconView,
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
  public static ViewCustomEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a container, so the root has no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params. The root is added in a separate step, so attachToParent
    // set with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_custom_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id that was not
    // found.
    missingId: {
      id = R.id.action_button;
      // findChildViewById is generic, so the view type comes from this assignment. A view with
      // this id but another class throws ClassCastException here instead of reaching the
      // missing-id path.
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.empty_icon_view;
      AppCompatImageView emptyIconView = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast rather than looked up, so a root that is not a LinearLayoutCompat throws
      // ClassCastException.
      return new ViewCustomEmptyBinding((LinearLayoutCompat) rootView, actionButton, emptyIconView,
          emptySubtitleView, emptyTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
