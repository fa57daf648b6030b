/*
 * Gives typed access to the three text views of the used-coupon row in a refund view: when the
 * coupon was used, its name and its price. The two inflate overloads create the row, attach it to
 * a parent only on request, and pass the new root to bind. bind checks the three children in a
 * fixed order and either builds the binding or throws naming the first missing id.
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

public final class ViewPrepaymentEventRefundUsedCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView usedAt;

  @NonNull
  public final AppCompatTextView usedCouponName;

  @NonNull
  public final AppCompatTextView usedCouponPrice;

  private ViewPrepaymentEventRefundUsedCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView usedAt, @NonNull AppCompatTextView usedCouponName,
      @NonNull AppCompatTextView usedCouponPrice) {
    this.rootView = rootView;
    this.usedAt = usedAt;
    this.usedCouponName = usedCouponName;
    this.usedCouponPrice = usedCouponPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrepaymentEventRefundUsedCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached row with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrepaymentEventRefundUsedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's own root; parent, if given, only shapes its layout
    // parameters.
    View root = inflater.inflate(R.layout.view_prepayment_event_refund_used_coupon, parent, false);
    // Attaching is done afterwards with addView so that bind still receives the row and not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrepaymentEventRefundUsedCouponBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.used_at;
      AppCompatTextView usedAt = ViewBindings.findChildViewById(rootView, id);
      if (usedAt == null) {
        break missingId;
      }

      id = R.id.used_coupon_name;
      AppCompatTextView usedCouponName = ViewBindings.findChildViewById(rootView, id);
      if (usedCouponName == null) {
        break missingId;
      }

      id = R.id.used_coupon_price;
      AppCompatTextView usedCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (usedCouponPrice == null) {
        break missingId;
      }

      // Reached only when all three text views were found; the root must also be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ViewPrepaymentEventRefundUsedCouponBinding((ConstraintLayout) rootView, usedAt,
          usedCouponName, usedCouponPrice);
    }
    // Lookups run in the order used_at, used_coupon_name, used_coupon_price, so if both name and
    // price were missing the message names used_coupon_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
