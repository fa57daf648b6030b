/*
 * Wraps the horizontal show-all row: a ConstraintLayout root holding a button under the same
 * show_all_button id that ViewholderRawMoreBinding uses. Here the button is typed as a plain
 * AppCompatButton. bind finds it by id, and both inflate overloads call bind.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderRawMoreHorziontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton showAllButton;

  private ViewholderRawMoreHorziontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton showAllButton) {
    this.rootView = rootView;
    this.showAllButton = showAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRawMoreHorziontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRawMoreHorziontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_raw_more_horziontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRawMoreHorziontalBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required child that is not found.
    int id;
    missingId: {
      id = R.id.show_all_button;
      // The result is assigned as AppCompatButton, so a view of an unrelated type under this id
      // makes the assignment throw ClassCastException.
      AppCompatButton showAllButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewholderRawMoreHorziontalBinding((ConstraintLayout) rootView, showAllButton);
    }
    // Only reached when show_all_button is absent, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
