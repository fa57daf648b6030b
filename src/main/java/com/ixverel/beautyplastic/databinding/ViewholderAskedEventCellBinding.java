/*
 * Binds the viewholder_asked_event_cell layout, whose root element is itself an AskedEventCell, so
 * no child lookup takes place. bind only checks and casts the root, and both fields end up
 * referring to the same view.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.AskedEventCell;

public final class ViewholderAskedEventCellBinding implements ViewBinding {
  @NonNull
  private final AskedEventCell rootView;

  @NonNull
  public final AskedEventCell askedEventCell;

  private ViewholderAskedEventCellBinding(@NonNull AskedEventCell rootView,
      @NonNull AskedEventCell askedEventCell) {
    this.rootView = rootView;
    this.askedEventCell = askedEventCell;
  }

  @Override
  @NonNull
  public AskedEventCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAskedEventCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAskedEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_asked_event_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAskedEventCellBinding bind(@NonNull View rootView) {
    // The explicit null check raises a NullPointerException labelled rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not an AskedEventCell. askedEventCell and
    // the stored root are the same object.
    AskedEventCell askedEventCell = (AskedEventCell) rootView;

    return new ViewholderAskedEventCellBinding((AskedEventCell) rootView, askedEventCell);
  }
}
