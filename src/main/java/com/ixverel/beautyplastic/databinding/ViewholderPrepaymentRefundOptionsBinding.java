/*
 * Holds typed references to the views of the viewholder_prepayment_refund_options layout: a
 * container for refund options, a select-all control and the line beneath it. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing root to bind. Both
 * paths end in bind, which looks up each child by id and either builds the holder or throws,
 * naming the first absent view. The fields are final and set once, so a binding always reflects
 * the tree it was built from.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderPrepaymentRefundOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat availableRefundOptions;

  @NonNull
  public final TextViewCompatTint refundSelectAll;

  @NonNull
  public final View refundSelectAllBottomLine;

  private ViewholderPrepaymentRefundOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat availableRefundOptions,
      @NonNull TextViewCompatTint refundSelectAll, @NonNull View refundSelectAllBottomLine) {
    this.rootView = rootView;
    this.availableRefundOptions = availableRefundOptions;
    this.refundSelectAll = refundSelectAll;
    this.refundSelectAllBottomLine = refundSelectAllBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentRefundOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentRefundOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve the root's layout parameters against it, while
    // false holds off attaching so the flag below decides. attachToParent true needs a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_prepayment_refund_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentRefundOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.available_refund_options;
      LinearLayoutCompat availableRefundOptions = ViewBindings.findChildViewById(rootView, id);
      if (availableRefundOptions == null) {
        break missingId;
      }

      id = R.id.refund_select_all;
      TextViewCompatTint refundSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (refundSelectAll == null) {
        break missingId;
      }

      id = R.id.refund_select_all_bottom_line;
      View refundSelectAllBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (refundSelectAllBottomLine == null) {
        break missingId;
      }

      // The root is cast without a check, so bind requires a ConstraintLayout root. Any other type
      // throws ClassCastException after all three lookups have passed.
      return new ViewholderPrepaymentRefundOptionsBinding((ConstraintLayout) rootView,
          availableRefundOptions, refundSelectAll, refundSelectAllBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
