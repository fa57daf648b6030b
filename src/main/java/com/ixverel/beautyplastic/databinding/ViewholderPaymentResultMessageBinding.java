/*
 * Binds the viewholder_payment_result_message layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to its two text views. bind looks up payment_result and then
 * payment_result_message. It builds the instance only if both are present, and both inflate
 * overloads end in bind.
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

public final class ViewholderPaymentResultMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView paymentResult;

  @NonNull
  public final AppCompatTextView paymentResultMessage;

  private ViewholderPaymentResultMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView paymentResult, @NonNull AppCompatTextView paymentResultMessage) {
    this.rootView = rootView;
    this.paymentResult = paymentResult;
    this.paymentResultMessage = paymentResultMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentResultMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentResultMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root; the
    // optional attach happens next.
    View root = inflater.inflate(R.layout.viewholder_payment_result_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentResultMessageBinding bind(@NonNull View rootView) {
    // Left holding the id that failed, because the break skips the remaining assignments.
    int id;
    missingId: {
      id = R.id.payment_result;
      AppCompatTextView paymentResult = ViewBindings.findChildViewById(rootView, id);
      if (paymentResult == null) {
        break missingId;
      }

      id = R.id.payment_result_message;
      AppCompatTextView paymentResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentResultMessage == null) {
        break missingId;
      }

      // Both lookups succeeded, so neither field can be null.
      return new ViewholderPaymentResultMessageBinding((LinearLayout) rootView, paymentResult,
          paymentResultMessage);
    }
    // Converts the id to its resource name for the message. If both views were missing, only
    // payment_result is reported, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
