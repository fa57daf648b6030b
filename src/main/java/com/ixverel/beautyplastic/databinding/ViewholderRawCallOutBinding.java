/*
 * Wraps the call-out row layout, a FrameLayout root with one CallOutView child. Both inflate
 * overloads finish through bind, which finds that child by id and throws if it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CallOutView;

public final class ViewholderRawCallOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CallOutView callOutView;

  private ViewholderRawCallOutBinding(@NonNull FrameLayout rootView,
      @NonNull CallOutView callOutView) {
    this.rootView = rootView;
    this.callOutView = callOutView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRawCallOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRawCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.viewholder_raw_call_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRawCallOutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required child that is not found.
    int id;
    missingId: {
      id = R.id.call_out_view;
      CallOutView callOutView = ViewBindings.findChildViewById(rootView, id);
      if (callOutView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new ViewholderRawCallOutBinding((FrameLayout) rootView, callOutView);
    }
    // Only the call_out_view id can reach this point, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
