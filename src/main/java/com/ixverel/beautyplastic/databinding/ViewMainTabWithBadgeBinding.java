/*
 * Binds the two children of the view_main_tab_with_badge layout, tab_badge and tab_text, under a
 * ConstraintLayout root. inflate builds the hierarchy and passes its root to bind, which finds
 * both ids and returns the object. If either id is missing, bind throws naming it instead.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

public final class ViewMainTabWithBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView tabBadge;

  @NonNull
  public final AppCompatTextView tabText;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private ViewMainTabWithBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView tabBadge, @NonNull AppCompatTextView tabText) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabWithBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTabWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it happens below and only when asked.
    View root = inflater.inflate(R.layout.view_main_tab_with_badge, parent, false);
    // A null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabWithBadgeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // tab_badge is checked before tab_text, so if both are absent only tab_badge is reported.
    missingId: {
      id = R.id.tab_badge;
      CircleImageView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_text;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new ViewMainTabWithBadgeBinding((ConstraintLayout) rootView, tabBadge, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
