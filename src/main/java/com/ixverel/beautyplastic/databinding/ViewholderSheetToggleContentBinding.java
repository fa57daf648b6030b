/*
 * Wraps the viewholder_sheet_toggle_content layout in a typed holder for its ConstraintLayout root
 * and an AppCompatTextView with id tvToggleContent. Either inflate overload builds the tree and
 * passes it to bind. bind finds the text view by id and throws a NullPointerException naming that
 * id when it is absent.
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

public final class ViewholderSheetToggleContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null on a built holder, since bind constructs one only after the lookup returns a view.
   */
  @NonNull
  public final AppCompatTextView tvToggleContent;

  private ViewholderSheetToggleContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvToggleContent) {
    this.rootView = rootView;
    this.tvToggleContent = tvToggleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSheetToggleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSheetToggleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent with a null parent throws a
    // NullPointerException when the root is added below.
    View root = inflater.inflate(R.layout.viewholder_sheet_toggle_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSheetToggleContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      AppCompatTextView tvToggleContent = ViewBindings.findChildViewById(rootView, R.id.tvToggleContent);
      if (tvToggleContent == null) {
        id = R.id.tvToggleContent;
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException.
      return new ViewholderSheetToggleContentBinding((ConstraintLayout) rootView, tvToggleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
