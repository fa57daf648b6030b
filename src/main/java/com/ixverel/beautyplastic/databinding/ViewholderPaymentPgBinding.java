/*
 * Binds the viewholder_payment_pg layout. Inflating goes through bind, which looks up four child
 * views below the ConstraintLayout root. The order is payment_method_bottom_line,
 * payment_method_list, payment_method_top_line, then used_pg_next_payment, and the lookup stops at
 * the first one that is missing. A successful bind yields an instance whose final fields hold
 * those views for the caller to fill or read.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderPaymentPgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View paymentMethodBottomLine;

  @NonNull
  public final LinearLayoutCompat paymentMethodList;

  @NonNull
  public final View paymentMethodTopLine;

  /**
   * Checkbox whose checked state bind leaves untouched, exactly as the layout inflated it.
   */
  @NonNull
  public final AppCompatCheckBox usedPgNextPayment;

  private ViewholderPaymentPgBinding(@NonNull ConstraintLayout rootView,
      @NonNull View paymentMethodBottomLine, @NonNull LinearLayoutCompat paymentMethodList,
      @NonNull View paymentMethodTopLine, @NonNull AppCompatCheckBox usedPgNextPayment) {
    this.rootView = rootView;
    this.paymentMethodBottomLine = paymentMethodBottomLine;
    this.paymentMethodList = paymentMethodList;
    this.paymentMethodTopLine = paymentMethodTopLine;
    this.usedPgNextPayment = usedPgNextPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentPgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentPgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so the
    // returned root is the inflated ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.viewholder_payment_pg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentPgBinding bind(@NonNull View rootView) {
    // Records the id under lookup, so after a break it names the first absent view.
    int id;
    missingId: {
      id = R.id.payment_method_bottom_line;
      View paymentMethodBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBottomLine == null) {
        break missingId;
      }

      id = R.id.payment_method_list;
      LinearLayoutCompat paymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      id = R.id.payment_method_top_line;
      View paymentMethodTopLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTopLine == null) {
        break missingId;
      }

      id = R.id.used_pg_next_payment;
      AppCompatCheckBox usedPgNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (usedPgNextPayment == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a ConstraintLayout; otherwise a
      // ClassCastException is thrown here instead of the missing-id exception.
      return new ViewholderPaymentPgBinding((ConstraintLayout) rootView, paymentMethodBottomLine,
          paymentMethodList, paymentMethodTopLine, usedPgNextPayment);
    }
    // Resource name of the missing id, giving a readable message ending in, for example,
    // id/payment_method_list instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
