/*
 * Binds the viewholder_payment_term layout: four text views under a ConstraintLayout root. bind
 * looks them up in the order go_payment_term_privacy_3rd, go_payment_term_refund,
 * payment_term_privacy_3rd, payment_term_refund. Either inflate overload hands the new root to
 * bind. The first id not found aborts with an exception naming it, so no instance ever has a null
 * field.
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

public final class ViewholderPaymentTermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain AppCompatTextView like the other three; this class sets no listener on it, so any
   * click behaviour must be attached by the caller.
   */
  @NonNull
  public final AppCompatTextView goPaymentTermPrivacy3rd;

  @NonNull
  public final AppCompatTextView goPaymentTermRefund;

  @NonNull
  public final AppCompatTextView paymentTermPrivacy3rd;

  @NonNull
  public final AppCompatTextView paymentTermRefund;

  private ViewholderPaymentTermBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView goPaymentTermPrivacy3rd,
      @NonNull AppCompatTextView goPaymentTermRefund,
      @NonNull AppCompatTextView paymentTermPrivacy3rd,
      @NonNull AppCompatTextView paymentTermRefund) {
    this.rootView = rootView;
    this.goPaymentTermPrivacy3rd = goPaymentTermPrivacy3rd;
    this.goPaymentTermRefund = goPaymentTermRefund;
    this.paymentTermPrivacy3rd = paymentTermPrivacy3rd;
    this.paymentTermRefund = paymentTermRefund;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens through addView afterwards, so the
    // binding always wraps the inflated root itself.
    View root = inflater.inflate(R.layout.viewholder_payment_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentTermBinding bind(@NonNull View rootView) {
    // Shared by every lookup and overwritten before each one, so after a break it holds exactly
    // the id that returned null.
    int id;
    missingId: {
      id = R.id.go_payment_term_privacy_3rd;
      AppCompatTextView goPaymentTermPrivacy3rd = ViewBindings.findChildViewById(rootView, id);
      if (goPaymentTermPrivacy3rd == null) {
        break missingId;
      }

      id = R.id.go_payment_term_refund;
      AppCompatTextView goPaymentTermRefund = ViewBindings.findChildViewById(rootView, id);
      if (goPaymentTermRefund == null) {
        break missingId;
      }

      id = R.id.payment_term_privacy_3rd;
      AppCompatTextView paymentTermPrivacy3rd = ViewBindings.findChildViewById(rootView, id);
      if (paymentTermPrivacy3rd == null) {
        break missingId;
      }

      id = R.id.payment_term_refund;
      AppCompatTextView paymentTermRefund = ViewBindings.findChildViewById(rootView, id);
      if (paymentTermRefund == null) {
        break missingId;
      }

      // All four ids resolved; the cast requires a ConstraintLayout root.
      return new ViewholderPaymentTermBinding((ConstraintLayout) rootView,
          goPaymentTermPrivacy3rd, goPaymentTermRefund, paymentTermPrivacy3rd, paymentTermRefund);
    }
    // For example, if payment_term_refund were absent, the first three lookups pass and the
    // message names payment_term_refund.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
