/*
 * Binds the viewholder_payment_insurance_side_effect layout, whose LinearLayout root holds a guide
 * text view and a CheckableRoundRectButton. inflate builds the layout and hands its root to bind.
 * bind finds both children by id and throws a NullPointerException naming the first missing id.
 * Only when both are found does it construct the binding, so both fields are always non-null.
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
import com.ixverel.beautyplastic.view.custom.CheckableRoundRectButton;

public final class ViewholderPaymentInsuranceSideEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView insuranceSideEffectGuide;

  @NonNull
  public final CheckableRoundRectButton prepaymentEventPaymentAgreeInsurance;

  private ViewholderPaymentInsuranceSideEffectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView insuranceSideEffectGuide,
      @NonNull CheckableRoundRectButton prepaymentEventPaymentAgreeInsurance) {
    this.rootView = rootView;
    this.insuranceSideEffectGuide = insuranceSideEffectGuide;
    this.prepaymentEventPaymentAgreeInsurance = prepaymentEventPaymentAgreeInsurance;
  }

  /**
   * Returns LinearLayout rather than ConstraintLayout, matching the root cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentInsuranceSideEffectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentInsuranceSideEffectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only resolves layout params here; adding to it happens below and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_payment_insurance_side_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentInsuranceSideEffectBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // If both ids are missing, insurance_side_effect_guide is the one reported, since it is looked
    // up first.
    missingId: {
      id = R.id.insurance_side_effect_guide;
      AppCompatTextView insuranceSideEffectGuide = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSideEffectGuide == null) {
        break missingId;
      }

      id = R.id.prepayment_event_payment_agree_insurance;
      // If the XML puts this id on a view that is not a CheckableRoundRectButton, this assignment
      // fails with ClassCastException rather than the missing-view error.
      CheckableRoundRectButton prepaymentEventPaymentAgreeInsurance = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventPaymentAgreeInsurance == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout's root is changed to
      // another type without updating this class.
      return new ViewholderPaymentInsuranceSideEffectBinding((LinearLayout) rootView,
          insuranceSideEffectGuide, prepaymentEventPaymentAgreeInsurance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
