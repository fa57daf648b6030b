/*
 * Binds the views of a button cell layout: inflate builds the layout and hands its root to bind,
 * which looks up the one required text child and wraps it with the root in an immutable holder.
 * bind throws if the child is absent, so a holder is only built with every field set.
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

public final class ViewholderButtonCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonText;

  /**
   * Refers to the same ConstraintLayout object as rootView, since bind passes the cast root for
   * both.
   */
  @NonNull
  public final ConstraintLayout root;

  private ViewholderButtonCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonText, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderButtonCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderButtonCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params, and the addView below
    // does the single attach; a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.viewholder_button_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderButtonCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button_text;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below the
      // root; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ViewholderButtonCellBinding((ConstraintLayout) rootView, buttonText, root);
    }
    // getResourceName gives a package:type/entry name, so the message ends in id/button_text when
    // that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
