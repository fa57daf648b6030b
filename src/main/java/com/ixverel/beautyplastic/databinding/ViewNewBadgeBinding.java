/*
 * Binds the view_new_badge layout, a FrameLayout root with one image view, tab_new_badge. inflate
 * inflates the layout and calls bind, which finds that single child or throws with its resource
 * name.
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

public final class ViewNewBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView tabNewBadge;

  /**
   * Private, so an instance exists only once tab_new_badge has been found.
   */
  private ViewNewBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView tabNewBadge) {
    this.rootView = rootView;
    this.tabNewBadge = tabNewBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, on request.
    View root = inflater.inflate(R.layout.view_new_badge, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewBadgeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // With a single lookup, any break here means tab_new_badge was not found below the root.
    missingId: {
      id = R.id.tab_new_badge;
      AppCompatImageView tabNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabNewBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewNewBadgeBinding((FrameLayout) rootView, tabNewBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
