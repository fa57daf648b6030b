/*
 * inflate produces viewholder_horizontal_auto_scrolling and hands its root to bind, which needs
 * exactly one child, the RecyclerView. If it is absent, bind throws a NullPointerException naming
 * the id. Otherwise it wraps the FrameLayout root and the list in the binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * Binding for viewholder_horizontal_auto_scrolling: typed references to the views the holder looks up, found once in bind.
 */
public final class ViewholderHorizontalAutoScrollingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewholderHorizontalAutoScrollingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHorizontalAutoScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHorizontalAutoScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the layout's own root, while the parent still
    // supplies layout params. Attaching happens below only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.viewholder_horizontal_auto_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHorizontalAutoScrollingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early only when recycler_view is missing, with id left set for the
    // error message.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new ViewholderHorizontalAutoScrollingBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
