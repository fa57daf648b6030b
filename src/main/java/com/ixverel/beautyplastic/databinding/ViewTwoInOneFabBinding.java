/*
 * Holds typed references to the two text buttons and the divider of the view_two_in_one_fab
 * layout, so callers avoid repeated id lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind resolves every child once and fails fast if any is absent. bind can also
 * be called directly on a view that was inflated elsewhere.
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

public final class ViewTwoInOneFabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnEnd;

  @NonNull
  public final AppCompatTextView btnStart;

  @NonNull
  public final View divider;

  private ViewTwoInOneFabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnEnd, @NonNull AppCompatTextView btnStart,
      @NonNull View divider) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.btnStart = btnStart;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoInOneFabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoInOneFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params, while
    // attaching is left to the flag below. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_two_in_one_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoInOneFabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first missing child
    // for the error message.
    missingId: {
      id = R.id.btn_end;
      AppCompatTextView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btn_start;
      AppCompatTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ViewTwoInOneFabBinding((ConstraintLayout) rootView, btnEnd, btnStart, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
