/*
 * Gives typed access to the icon and name views of a payment method card whose root is a
 * MaterialCardView. Both inflate overloads build the layout without attaching it, add it to a
 * parent only on request, and hand the new root to bind. bind finds each child and casts the root,
 * returning a complete binding or throwing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewPaymentPgBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final GlideImageView paymentMethodIcon;

  @NonNull
  public final AppCompatTextView paymentMethodName;

  private ViewPaymentPgBinding(@NonNull MaterialCardView rootView,
      @NonNull GlideImageView paymentMethodIcon, @NonNull AppCompatTextView paymentMethodName) {
    this.rootView = rootView;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodName = paymentMethodName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentPgBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentPgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the inflated card itself;
    // parent, when given, only supplies layout parameters, and any attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.view_payment_pg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentPgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.payment_method_icon;
      GlideImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_name;
      AppCompatTextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      // Both lookups succeeded by this point, but the cast still requires the root to be a
      // MaterialCardView; any other root type throws ClassCastException here.
      return new ViewPaymentPgBinding((MaterialCardView) rootView, paymentMethodIcon,
          paymentMethodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
