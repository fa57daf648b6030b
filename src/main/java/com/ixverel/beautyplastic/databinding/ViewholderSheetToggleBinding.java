/*
 * Wraps the viewholder_sheet_toggle layout in a typed holder for its ConstraintLayout root, an
 * image view ivToggle and a text view tvToggle. inflate creates the tree and hands it to bind.
 * bind looks up ivToggle, then tvToggle, and throws a NullPointerException naming the first id it
 * does not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderSheetToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both view fields are non-null on every instance, because bind builds the holder only after
   * each lookup succeeds.
   */
  @NonNull
  public final AppCompatImageView ivToggle;

  @NonNull
  public final AppCompatTextView tvToggle;

  private ViewholderSheetToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivToggle, @NonNull AppCompatTextView tvToggle) {
    this.rootView = rootView;
    this.ivToggle = ivToggle;
    this.tvToggle = tvToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSheetToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSheetToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached on the next step, so
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_sheet_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSheetToggleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      AppCompatImageView ivToggle = ViewBindings.findChildViewById(rootView, R.id.ivToggle);
      if (ivToggle == null) {
        id = R.id.ivToggle;
        break missingId;
      }

      // Checked only after ivToggle is found, so when both are absent the error names ivToggle.
      AppCompatTextView tvToggle = ViewBindings.findChildViewById(rootView, R.id.tvToggle);
      if (tvToggle == null) {
        id = R.id.tvToggle;
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ViewholderSheetToggleBinding((ConstraintLayout) rootView, ivToggle, tvToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
