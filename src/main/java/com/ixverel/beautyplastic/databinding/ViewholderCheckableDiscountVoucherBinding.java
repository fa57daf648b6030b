/*
 * Binds a card layout for a voucher row with a checkbox, an expiry badge, an expiry time, a
 * minimum price, a name and a price. inflate builds the layout and passes its root to bind, which
 * finds six children by id in a fixed order and throws a NullPointerException naming the first one
 * absent. All six fields and the root are final and non-null once construction succeeds, and the
 * root is cast, not searched.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class ViewholderCheckableDiscountVoucherBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final BadgeTextView expireLeft;

  @NonNull
  public final AppCompatTextView expireTime;

  @NonNull
  public final AppCompatTextView minPrice;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView price;

  /**
   * Private so that instances come only from bind, which checks every view first.
   */
  private ViewholderCheckableDiscountVoucherBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull BadgeTextView expireLeft,
      @NonNull AppCompatTextView expireTime, @NonNull AppCompatTextView minPrice,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView price) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.expireLeft = expireLeft;
    this.expireTime = expireTime;
    this.minPrice = minPrice;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCheckableDiscountVoucherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCheckableDiscountVoucherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; with attachToParent true the view is added below, and a
    // null parent then fails in addView.
    View root = inflater.inflate(R.layout.viewholder_checkable_discount_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCheckableDiscountVoucherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step sets id before the lookup so a break leaves id naming the view that was not
      // found.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.expire_left;
      // A view with this id of a class other than BadgeTextView throws ClassCastException on
      // assignment instead of taking the break.
      BadgeTextView expireLeft = ViewBindings.findChildViewById(rootView, id);
      if (expireLeft == null) {
        break missingId;
      }

      id = R.id.expire_time;
      AppCompatTextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.min_price;
      AppCompatTextView minPrice = ViewBindings.findChildViewById(rootView, id);
      if (minPrice == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new ViewholderCheckableDiscountVoucherBinding((MaterialCardView) rootView, checkbox,
          expireLeft, expireTime, minPrice, name, price);
    }
    // If only price is absent, all five earlier lookups pass and id is R.id.price when the message
    // is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
