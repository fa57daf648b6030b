/*
 * Wraps one inflated refund-reason selection row and holds typed references to a spinner, a
 * Material card view and an editable text field. Both inflate overloads inflate the layout
 * resource and then call bind, which finds the three views by ID in a fixed order. Only when all
 * three are found does bind return the holder; otherwise it throws with the name of the first
 * missing ID. getRoot returns the LinearLayout root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ViewholderPrepaymentEventRefundSelectReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner selectRefundReason;

  @NonNull
  public final MaterialCardView selectRefundReasonView;

  @NonNull
  public final AppCompatEditText writeRefundReason;

  /**
   * Private, so callers must go through bind or inflate, which check every view before
   * constructing.
   */
  private ViewholderPrepaymentEventRefundSelectReasonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner selectRefundReason,
      @NonNull MaterialCardView selectRefundReasonView, @NonNull AppCompatEditText writeRefundReason) {
    this.rootView = rootView;
    this.selectRefundReason = selectRefundReason;
    this.selectRefundReasonView = selectRefundReasonView;
    this.writeRefundReason = writeRefundReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundSelectReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A parentless inflate: the row stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundSelectReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so layout params come from the parent while
    // addView below does the attaching; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_refund_select_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundSelectReasonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order of the fields, so if select_refund_reason is missing the error
      // names it, whatever the state of the other two.
      id = R.id.select_refund_reason;
      AppCompatSpinner selectRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (selectRefundReason == null) {
        break missingId;
      }

      id = R.id.select_refund_reason_view;
      // The result is cast to MaterialCardView on assignment, so a view of another type under this
      // ID throws ClassCastException instead of reaching the missing-view error.
      MaterialCardView selectRefundReasonView = ViewBindings.findChildViewById(rootView, id);
      if (selectRefundReasonView == null) {
        break missingId;
      }

      id = R.id.write_refund_reason;
      AppCompatEditText writeRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (writeRefundReason == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top-level view must be one.
      return new ViewholderPrepaymentEventRefundSelectReasonBinding((LinearLayout) rootView,
          selectRefundReason, selectRefundReasonView, writeRefundReason);
    }
    // Reached only after a break, with id holding the ID of the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
