/*
 * Wraps one inflated refund-info row and holds typed references to its six required child views,
 * so callers reach them as fields instead of looking them up each time. Both inflate overloads
 * turn the layout resource into a view tree and pass it to bind, which checks each child in a
 * fixed order and builds the holder only when all of them are found. getRoot returns the
 * ConstraintLayout root, and the child fields are final, so they never change after construction.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderPrepaymentEventRefundInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView paymentPrice;

  @NonNull
  public final AppCompatTextView refundPrice;

  @NonNull
  public final AppCompatTextView titleRefundPrice;

  @NonNull
  public final LinearLayout usedCouponList;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ViewholderPrepaymentEventRefundInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatTextView paymentPrice, @NonNull AppCompatTextView refundPrice,
      @NonNull AppCompatTextView titleRefundPrice, @NonNull LinearLayout usedCouponList) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.paymentPrice = paymentPrice;
    this.refundPrice = refundPrice;
    this.titleRefundPrice = titleRefundPrice;
    this.usedCouponList = usedCouponList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row: with no parent, the root gets no layout params from a parent and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the parent only supplies layout params, and the
    // addView below does the attaching; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_refund_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that failed;
      // if guideline_end is present and guideline_start is absent, the message names
      // guideline_start and no later ID is checked.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.payment_price;
      AppCompatTextView paymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice == null) {
        break missingId;
      }

      id = R.id.refund_price;
      AppCompatTextView refundPrice = ViewBindings.findChildViewById(rootView, id);
      if (refundPrice == null) {
        break missingId;
      }

      id = R.id.title_refund_price;
      AppCompatTextView titleRefundPrice = ViewBindings.findChildViewById(rootView, id);
      if (titleRefundPrice == null) {
        break missingId;
      }

      id = R.id.used_coupon_list;
      LinearLayout usedCouponList = ViewBindings.findChildViewById(rootView, id);
      if (usedCouponList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, and any other root type
      // throws ClassCastException here, after every child was found.
      return new ViewholderPrepaymentEventRefundInfoBinding((ConstraintLayout) rootView,
          guidelineEnd, guidelineStart, paymentPrice, refundPrice, titleRefundPrice,
          usedCouponList);
    }
    // getResourceName turns the integer ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
