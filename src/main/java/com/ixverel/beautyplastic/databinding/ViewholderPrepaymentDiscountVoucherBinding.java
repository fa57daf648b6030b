/*
 * Binds a discount voucher card layout, whose root is a MaterialCardView, to three text fields for
 * the discount price, the expiry and the minimum price. inflate creates the layout and defers to
 * bind. bind checks the three children in order and throws with the name of the first absent id.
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

public final class ViewholderPrepaymentDiscountVoucherBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView because bind casts the root to that type. A root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView expire;

  @NonNull
  public final AppCompatTextView minimumPrice;

  private ViewholderPrepaymentDiscountVoucherBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView expire,
      @NonNull AppCompatTextView minimumPrice) {
    this.rootView = rootView;
    this.discountPrice = discountPrice;
    this.expire = expire;
    this.minimumPrice = minimumPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentDiscountVoucherBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the layout file are not applied to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentDiscountVoucherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_prepayment_discount_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentDiscountVoucherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order discount_price, expire, minimum_price. For example, with expire
    // absent, id is R.id.expire at the break, and minimum_price is not looked up.
    missingId: {
      id = R.id.discount_price;
      AppCompatTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.expire;
      AppCompatTextView expire = ViewBindings.findChildViewById(rootView, id);
      if (expire == null) {
        break missingId;
      }

      id = R.id.minimum_price;
      AppCompatTextView minimumPrice = ViewBindings.findChildViewById(rootView, id);
      if (minimumPrice == null) {
        break missingId;
      }

      return new ViewholderPrepaymentDiscountVoucherBinding((MaterialCardView) rootView,
          discountPrice, expire, minimumPrice);
    }
    // Reachable only through a break, so id holds the missing view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
