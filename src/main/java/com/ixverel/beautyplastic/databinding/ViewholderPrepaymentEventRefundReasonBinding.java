/*
 * Wraps one inflated refund-reason row and holds typed references to its three required text
 * views. inflate builds the view tree from the layout resource and passes it to bind. bind finds
 * each view by ID in turn and returns the holder only when all three are present, otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderPrepaymentEventRefundReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView refundNoticeMessage;

  @NonNull
  public final AppCompatTextView refundReason;

  @NonNull
  public final AppCompatTextView refundedAt;

  /**
   * Private, so every instance comes from bind with non-null views.
   */
  private ViewholderPrepaymentEventRefundReasonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView refundNoticeMessage, @NonNull AppCompatTextView refundReason,
      @NonNull AppCompatTextView refundedAt) {
    this.rootView = rootView;
    this.refundNoticeMessage = refundNoticeMessage;
    this.refundReason = refundReason;
    this.refundedAt = refundedAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching is done by addView below, so the
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_refund_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundReasonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // The order here decides which ID is reported: if refund_reason and refunded_at are both
      // missing, only refund_reason is named.
      id = R.id.refund_notice_message;
      AppCompatTextView refundNoticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (refundNoticeMessage == null) {
        break missingId;
      }

      id = R.id.refund_reason;
      AppCompatTextView refundReason = ViewBindings.findChildViewById(rootView, id);
      if (refundReason == null) {
        break missingId;
      }

      id = R.id.refunded_at;
      AppCompatTextView refundedAt = ViewBindings.findChildViewById(rootView, id);
      if (refundedAt == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to be one, or a ClassCastException is
      // thrown.
      return new ViewholderPrepaymentEventRefundReasonBinding((LinearLayout) rootView,
          refundNoticeMessage, refundReason, refundedAt);
    }
    // id still holds the value from the failed step, because each step overwrites it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
