/*
 * Wraps the viewholder_ranking_cell layout, a ConstraintLayout holding a single RankingCellView,
 * in a typed binding. inflate builds the tree and passes its root to bind. bind finds the one
 * required child by ID and either builds the binding or throws an exception that names the missing
 * ID.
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
import com.ixverel.beautyplastic.view.custom.RankingCellView;

public final class ViewholderRankingCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference; all cell content lives inside this custom view, whose code is not
   * part of this binding.
   */
  @NonNull
  public final RankingCellView vRankingCell;

  private ViewholderRankingCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RankingCellView vRankingCell) {
    this.rootView = rootView;
    this.vRankingCell = vRankingCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRankingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRankingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, then attaches by hand only when asked; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.viewholder_ranking_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRankingCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // With a single lookup, a break here always means v_ranking_cell is missing; the labeled block
    // keeps the same error path as bindings with many children.
    missingId: {
      id = R.id.v_ranking_cell;
      RankingCellView vRankingCell = ViewBindings.findChildViewById(rootView, id);
      if (vRankingCell == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewholderRankingCellBinding((ConstraintLayout) rootView, vRankingCell);
    }
    // The message uses the full resource name of the ID, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
