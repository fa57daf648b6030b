/*
 * Wraps the payment-result layout: a ConstraintLayout root holding three text views for the
 * payment info, price and type. The inflate methods create the layout and call bind, which finds
 * the three views in order and either builds the binding or throws a NullPointerException naming
 * the first one missing.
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

public final class ViewholderPaymentAmountResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as AppCompatTextView, so the view with this ID must be that class or a subclass, or
   * bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView paymentInfo;

  @NonNull
  public final AppCompatTextView paymentPrice;

  @NonNull
  public final AppCompatTextView paymentType;

  private ViewholderPaymentAmountResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView paymentInfo, @NonNull AppCompatTextView paymentPrice,
      @NonNull AppCompatTextView paymentType) {
    this.rootView = rootView;
    this.paymentInfo = paymentInfo;
    this.paymentPrice = paymentPrice;
    this.paymentType = paymentType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentAmountResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentAmountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_payment_amount_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentAmountResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw. id always holds
    // the ID that was being looked up when the jump happened.
    missingId: {
      id = R.id.payment_info;
      AppCompatTextView paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.payment_price;
      AppCompatTextView paymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice == null) {
        break missingId;
      }

      id = R.id.payment_type;
      AppCompatTextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be the layout's ConstraintLayout itself.
      return new ViewholderPaymentAmountResultBinding((ConstraintLayout) rootView, paymentInfo,
          paymentPrice, paymentType);
    }
    // For example, if payment_type is absent, the message ends with a name of the form
    // package:id/payment_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
