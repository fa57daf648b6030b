/*
 * Wraps one inflated payment-amount layout and holds typed references to its price, discount,
 * insurance, title and badge views. Callers get an instance from one of the two inflate methods,
 * or from bind when they already have the root view. Both inflate methods end in bind, which looks
 * up every required child by ID in a fixed order. If all are found, bind passes them to the
 * private constructor. If any lookup fails, no binding is made and a NullPointerException names
 * the first missing view. After construction the fields are final, so the binding stays tied to
 * the root it was built from.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderPaymentAmountBinding implements ViewBinding {
  /**
   * The inflated layout's top view, which getRoot returns. It is a ConstraintLayout because bind
   * casts the root to that type, so a layout whose root is some other class fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind assigns the found view to this custom type, so the view with this ID in the
   * layout must be a RoundRectTextView or a subclass of it, or bind throws a ClassCastException.
   */
  @NonNull
  public final RoundRectTextView badgePaymentInsuranceSideEffectPrice;

  @NonNull
  public final AppCompatTextView badgeVat;

  /**
   * These ConstraintLayout Group fields each carry a set of referenced view IDs, and changing a
   * Group's visibility applies that visibility to all its referenced views. Toggling one Group
   * therefore shows or hides that whole set of views at once.
   */
  @NonNull
  public final Group groupBeforePrice;

  @NonNull
  public final Group groupDiscountPoint;

  @NonNull
  public final Group groupDiscountVoucher;

  @NonNull
  public final Group groupFreeInsuranceSideEffect;

  @NonNull
  public final Group groupPaymentDiscountPrice;

  /**
   * The Guidelines are kept so callers can read or move the start and end positions that other
   * views in the layout may be constrained to.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView installmentPrice;

  @NonNull
  public final AppCompatTextView paymentBeforePrice;

  @NonNull
  public final AppCompatTextView paymentDiscountPoint;

  @NonNull
  public final AppCompatTextView paymentDiscountPrice;

  @NonNull
  public final AppCompatTextView paymentDiscountVoucher;

  @NonNull
  public final AppCompatTextView paymentInsuranceSideEffectPrice;

  @NonNull
  public final AppCompatTextView paymentPrice;

  @NonNull
  public final AppCompatTextView titlePaymentBeforePrice;

  @NonNull
  public final AppCompatTextView titlePaymentDiscountPoint;

  @NonNull
  public final AppCompatTextView titlePaymentDiscountPrice;

  @NonNull
  public final AppCompatTextView titlePaymentDiscountVoucher;

  @NonNull
  public final AppCompatTextView titlePaymentInsuranceSideEffectPrice;

  @NonNull
  public final AppCompatTextView titlePaymentPrice;

  private ViewholderPaymentAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectTextView badgePaymentInsuranceSideEffectPrice,
      @NonNull AppCompatTextView badgeVat, @NonNull Group groupBeforePrice,
      @NonNull Group groupDiscountPoint, @NonNull Group groupDiscountVoucher,
      @NonNull Group groupFreeInsuranceSideEffect, @NonNull Group groupPaymentDiscountPrice,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatTextView installmentPrice, @NonNull AppCompatTextView paymentBeforePrice,
      @NonNull AppCompatTextView paymentDiscountPoint,
      @NonNull AppCompatTextView paymentDiscountPrice,
      @NonNull AppCompatTextView paymentDiscountVoucher,
      @NonNull AppCompatTextView paymentInsuranceSideEffectPrice,
      @NonNull AppCompatTextView paymentPrice, @NonNull AppCompatTextView titlePaymentBeforePrice,
      @NonNull AppCompatTextView titlePaymentDiscountPoint,
      @NonNull AppCompatTextView titlePaymentDiscountPrice,
      @NonNull AppCompatTextView titlePaymentDiscountVoucher,
      @NonNull AppCompatTextView titlePaymentInsuranceSideEffectPrice,
      @NonNull AppCompatTextView titlePaymentPrice) {
    this.rootView = rootView;
    this.badgePaymentInsuranceSideEffectPrice = badgePaymentInsuranceSideEffectPrice;
    this.badgeVat = badgeVat;
    this.groupBeforePrice = groupBeforePrice;
    this.groupDiscountPoint = groupDiscountPoint;
    this.groupDiscountVoucher = groupDiscountVoucher;
    this.groupFreeInsuranceSideEffect = groupFreeInsuranceSideEffect;
    this.groupPaymentDiscountPrice = groupPaymentDiscountPrice;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.installmentPrice = installmentPrice;
    this.paymentBeforePrice = paymentBeforePrice;
    this.paymentDiscountPoint = paymentDiscountPoint;
    this.paymentDiscountPrice = paymentDiscountPrice;
    this.paymentDiscountVoucher = paymentDiscountVoucher;
    this.paymentInsuranceSideEffectPrice = paymentInsuranceSideEffectPrice;
    this.paymentPrice = paymentPrice;
    this.titlePaymentBeforePrice = titlePaymentBeforePrice;
    this.titlePaymentDiscountPoint = titlePaymentDiscountPoint;
    this.titlePaymentDiscountPrice = titlePaymentDiscountPrice;
    this.titlePaymentDiscountVoucher = titlePaymentDiscountVoucher;
    this.titlePaymentInsuranceSideEffectPrice = titlePaymentInsuranceSideEffectPrice;
    this.titlePaymentPrice = titlePaymentPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_* attributes may be dropped until the view is added somewhere.
   */
  @NonNull
  public static ViewholderPaymentAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds layout params from it
    // and returns the layout's own root, not the parent. Attaching is done separately below, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.viewholder_payment_amount, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. With false, the returned root is left for the caller, such as a
    // RecyclerView adapter, to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing view tree. Each required child is looked up in the order the fields are
   * declared, and the method stops at the first one that is missing.
   */
  @NonNull
  public static ViewholderPaymentAmountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the throw below.
    // Only full success reaches the return inside the block.
    missingId: {
      // id is set before each lookup, so when a break happens it still holds the ID that was not
      // found. For example, if badge_vat is absent, id is R.id.badge_vat at the throw.
      id = R.id.badge_payment_insurance_side_effect_price;
      RoundRectTextView badgePaymentInsuranceSideEffectPrice = ViewBindings.findChildViewById(rootView, id);
      if (badgePaymentInsuranceSideEffectPrice == null) {
        break missingId;
      }

      id = R.id.badge_vat;
      AppCompatTextView badgeVat = ViewBindings.findChildViewById(rootView, id);
      if (badgeVat == null) {
        break missingId;
      }

      id = R.id.group_before_price;
      Group groupBeforePrice = ViewBindings.findChildViewById(rootView, id);
      if (groupBeforePrice == null) {
        break missingId;
      }

      id = R.id.group_discount_point;
      Group groupDiscountPoint = ViewBindings.findChildViewById(rootView, id);
      if (groupDiscountPoint == null) {
        break missingId;
      }

      id = R.id.group_discount_voucher;
      Group groupDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (groupDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.group_free_insurance_side_effect;
      Group groupFreeInsuranceSideEffect = ViewBindings.findChildViewById(rootView, id);
      if (groupFreeInsuranceSideEffect == null) {
        break missingId;
      }

      id = R.id.group_payment_discount_price;
      Group groupPaymentDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentDiscountPrice == null) {
        break missingId;
      }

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

      id = R.id.installment_price;
      AppCompatTextView installmentPrice = ViewBindings.findChildViewById(rootView, id);
      if (installmentPrice == null) {
        break missingId;
      }

      id = R.id.payment_before_price;
      AppCompatTextView paymentBeforePrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentBeforePrice == null) {
        break missingId;
      }

      id = R.id.payment_discount_point;
      AppCompatTextView paymentDiscountPoint = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountPoint == null) {
        break missingId;
      }

      id = R.id.payment_discount_price;
      AppCompatTextView paymentDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountPrice == null) {
        break missingId;
      }

      id = R.id.payment_discount_voucher;
      AppCompatTextView paymentDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.payment_insurance_side_effect_price;
      AppCompatTextView paymentInsuranceSideEffectPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentInsuranceSideEffectPrice == null) {
        break missingId;
      }

      id = R.id.payment_price;
      AppCompatTextView paymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice == null) {
        break missingId;
      }

      id = R.id.title_payment_before_price;
      AppCompatTextView titlePaymentBeforePrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentBeforePrice == null) {
        break missingId;
      }

      id = R.id.title_payment_discount_point;
      AppCompatTextView titlePaymentDiscountPoint = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentDiscountPoint == null) {
        break missingId;
      }

      id = R.id.title_payment_discount_price;
      AppCompatTextView titlePaymentDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentDiscountPrice == null) {
        break missingId;
      }

      id = R.id.title_payment_discount_voucher;
      AppCompatTextView titlePaymentDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.title_payment_insurance_side_effect_price;
      AppCompatTextView titlePaymentInsuranceSideEffectPrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentInsuranceSideEffectPrice == null) {
        break missingId;
      }

      id = R.id.title_payment_price;
      AppCompatTextView titlePaymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentPrice == null) {
        break missingId;
      }

      // The root itself is not searched as a child. It is only cast, so bind must be given the
      // layout's ConstraintLayout root, not one of its descendants.
      return new ViewholderPaymentAmountBinding((ConstraintLayout) rootView,
          badgePaymentInsuranceSideEffectPrice, badgeVat, groupBeforePrice, groupDiscountPoint,
          groupDiscountVoucher, groupFreeInsuranceSideEffect, groupPaymentDiscountPrice,
          guidelineEnd, guidelineStart, installmentPrice, paymentBeforePrice, paymentDiscountPoint,
          paymentDiscountPrice, paymentDiscountVoucher, paymentInsuranceSideEffectPrice,
          paymentPrice, titlePaymentBeforePrice, titlePaymentDiscountPoint,
          titlePaymentDiscountPrice, titlePaymentDiscountVoucher,
          titlePaymentInsuranceSideEffectPrice, titlePaymentPrice);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/badge_vat.
    // For an ID not in the resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
