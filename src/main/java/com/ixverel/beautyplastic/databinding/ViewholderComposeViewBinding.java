/*
 * Binds R.layout.viewholder_compose_view, whose ConstraintLayout root must contain a
 * BabiThemeComposeView with id item_row. inflate always ends in bind, which either finds that one
 * child or throws a NullPointerException naming item_row, so itemRow is never null on a returned
 * binding.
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
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;

public final class ViewholderComposeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BabiThemeComposeView itemRow;

  private ViewholderComposeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BabiThemeComposeView itemRow) {
    this.rootView = rootView;
    this.itemRow = itemRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root is returned; attaching happens below only on request.
    View root = inflater.inflate(R.layout.viewholder_compose_view, parent, false);
    // attachToParent true requires a non-null parent, and the root stays added even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderComposeViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With one lookup, id can only be item_row when the block is left early.
    missingId: {
      id = R.id.item_row;
      BabiThemeComposeView itemRow = ViewBindings.findChildViewById(rootView, id);
      if (itemRow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after itemRow is found, so a wrong root type
      // surfaces here as a ClassCastException.
      return new ViewholderComposeViewBinding((ConstraintLayout) rootView, itemRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
