/*
 * Wraps the viewholder_sheet_sub_text layout in a typed holder for its ConstraintLayout root and
 * one AppCompatTextView with id popupContentSubtext. inflate creates the tree and passes it to
 * bind. bind looks that text view up and throws a NullPointerException naming the id when it
 * cannot be found.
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

public final class ViewholderSheetSubTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only by bind after a non-null lookup, so callers can use it without a null check.
   */
  @NonNull
  public final AppCompatTextView popupContentSubtext;

  private ViewholderSheetSubTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView popupContentSubtext) {
    this.rootView = rootView;
    this.popupContentSubtext = popupContentSubtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSheetSubTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSheetSubTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. attachToParent with a null parent throws a
    // NullPointerException when the root is added below.
    View root = inflater.inflate(R.layout.viewholder_sheet_sub_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSheetSubTextBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      AppCompatTextView popupContentSubtext = ViewBindings.findChildViewById(rootView, R.id.popupContentSubtext);
      if (popupContentSubtext == null) {
        id = R.id.popupContentSubtext;
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException.
      return new ViewholderSheetSubTextBinding((ConstraintLayout) rootView, popupContentSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
