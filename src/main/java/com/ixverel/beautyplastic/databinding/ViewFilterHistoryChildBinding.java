/*
 * Inflates or binds a layout whose root is a FrameLayout and keeps typed references to its close
 * image and its text child. Both inflate overloads end in bind, which looks each child up beneath
 * the root and then either returns one immutable binding or throws, naming the first ID it could
 * not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewFilterHistoryChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView filterClose;

  @NonNull
  public final TextView filterText;

  private ViewFilterHistoryChildBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView filterClose, @NonNull TextView filterText) {
    this.rootView = rootView;
    this.filterClose = filterClose;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterHistoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned detached, so the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterHistoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but attaching is left to addView below, so
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_filter_history_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterHistoryChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_close;
      ImageView filterClose = ViewBindings.findChildViewById(rootView, id);
      if (filterClose == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      // Reaching this point means both lookups succeeded; the cast assumes the layout root is a
      // FrameLayout, and any other root type throws ClassCastException.
      return new ViewFilterHistoryChildBinding((FrameLayout) rootView, filterClose, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
