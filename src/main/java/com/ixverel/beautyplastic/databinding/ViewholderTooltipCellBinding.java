/*
 * Gives typed access to the tooltip view inside the tooltip cell layout. inflate builds the layout
 * and passes its root to bind, which needs a tooltip_view child and a ConstraintLayout root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TooltipView;

public final class ViewholderTooltipCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TooltipView tooltipView;

  private ViewholderTooltipCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TooltipView tooltipView) {
    this.rootView = rootView;
    this.tooltipView = tooltipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTooltipCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTooltipCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.viewholder_tooltip_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTooltipCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tooltip_view;
      TooltipView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other type throws ClassCastException.
      return new ViewholderTooltipCellBinding((ConstraintLayout) rootView, tooltipView);
    }
    // Only reached after the break, when id still holds R.id.tooltip_view, so the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
