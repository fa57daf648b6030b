/*
 * Binds the viewholder_payment_result_info layout: a copy button and three text views under a
 * ConstraintLayout root. Inflation delegates to bind, which fetches copy_merchant_uid,
 * merchant_uid, purchase_at and purchase_place in that order. It returns an instance only when all
 * four exist.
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
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderPaymentResultInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the app's RoundRectButton type. A view of another class under this id makes bind throw a
   * ClassCastException rather than report a missing id.
   */
  @NonNull
  public final RoundRectButton copyMerchantUid;

  /**
   * This class gives neither this field nor copyMerchantUid any text or listener; both arrive
   * exactly as the layout inflated them.
   */
  @NonNull
  public final AppCompatTextView merchantUid;

  @NonNull
  public final AppCompatTextView purchaseAt;

  @NonNull
  public final AppCompatTextView purchasePlace;

  private ViewholderPaymentResultInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton copyMerchantUid, @NonNull AppCompatTextView merchantUid,
      @NonNull AppCompatTextView purchaseAt, @NonNull AppCompatTextView purchasePlace) {
    this.rootView = rootView;
    this.copyMerchantUid = copyMerchantUid;
    this.merchantUid = merchantUid;
    this.purchaseAt = purchaseAt;
    this.purchasePlace = purchasePlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentResultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes from the root's XML are not turned into layout params
    // until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentResultInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root itself; the optional addView then
    // attaches it to the parent.
    View root = inflater.inflate(R.layout.viewholder_payment_result_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentResultInfoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception below can name it after a break.
    int id;
    missingId: {
      id = R.id.copy_merchant_uid;
      RoundRectButton copyMerchantUid = ViewBindings.findChildViewById(rootView, id);
      if (copyMerchantUid == null) {
        break missingId;
      }

      id = R.id.merchant_uid;
      AppCompatTextView merchantUid = ViewBindings.findChildViewById(rootView, id);
      if (merchantUid == null) {
        break missingId;
      }

      id = R.id.purchase_at;
      AppCompatTextView purchaseAt = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAt == null) {
        break missingId;
      }

      id = R.id.purchase_place;
      AppCompatTextView purchasePlace = ViewBindings.findChildViewById(rootView, id);
      if (purchasePlace == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new ViewholderPaymentResultInfoBinding((ConstraintLayout) rootView, copyMerchantUid,
          merchantUid, purchaseAt, purchasePlace);
    }
    // For a missing purchase_at view, id holds R.id.purchase_at at this point and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
