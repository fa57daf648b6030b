/*
 * Binds the event benefit section of a prepayment layout. It covers a refund card with an
 * expand/collapse control and guide icons, an interest-free installment card, and an included
 * insurance side effect layout that gets its own nested binding. inflate creates the layout and
 * passes its root to bind. bind resolves sixteen children in a fixed order, wraps the included
 * layout with ViewInsuranceSideEffectBinding.bind as soon as its root is found, and builds this
 * object only once every lookup succeeds. A missing child stops the process with an exception
 * naming that id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderPrepaymentEventBenefitBinding implements ViewBinding {
  /**
   * Root of the layout, typed as LinearLayout because bind casts the given view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references in the
   * layout, so one call here shows or hides them together.
   */
  @NonNull
  public final Group collapseRefundView;

  /**
   * A nested binding object rather than a view. Its root is the included layout found under
   * insurance_side_effect, and that layout's children are reached through its fields.
   */
  @NonNull
  public final ViewInsuranceSideEffectBinding insuranceSideEffect;

  @NonNull
  public final MaterialCardView interestFreeInstallmentView;

  @NonNull
  public final AppCompatImageView logoInterestFreeInstallment;

  @NonNull
  public final AppCompatImageView logoRefund;

  @NonNull
  public final AppCompatTextView prepaymentEventChangeAvailableCard;

  @NonNull
  public final AppCompatTextView prepaymentEventInterestFreeInstallment;

  @NonNull
  public final AppCompatTextView prepaymentEventRefunded;

  @NonNull
  public final AppCompatTextView prepaymentEventRefundedCloseHospital;

  @NonNull
  public final AppCompatTextView prepaymentEventRefundedPeriod;

  @NonNull
  public final AppCompatImageView prepaymentEventRemainedRefundGuide;

  @NonNull
  public final AppCompatTextView prepaymentEventRemainedRefunded;

  @NonNull
  public final AppCompatImageView prepaymentEventUnusedRefundGuide;

  @NonNull
  public final TextViewCompatTint refundExpandCollapseButton;

  @NonNull
  public final MaterialCardView refundView;

  @NonNull
  public final RoundRectButton showInterestFreeInstallmentCard;

  /**
   * Private, so every instance comes from bind with all seventeen arguments already checked for
   * null.
   */
  private ViewholderPrepaymentEventBenefitBinding(@NonNull LinearLayout rootView,
      @NonNull Group collapseRefundView, @NonNull ViewInsuranceSideEffectBinding insuranceSideEffect,
      @NonNull MaterialCardView interestFreeInstallmentView,
      @NonNull AppCompatImageView logoInterestFreeInstallment,
      @NonNull AppCompatImageView logoRefund,
      @NonNull AppCompatTextView prepaymentEventChangeAvailableCard,
      @NonNull AppCompatTextView prepaymentEventInterestFreeInstallment,
      @NonNull AppCompatTextView prepaymentEventRefunded,
      @NonNull AppCompatTextView prepaymentEventRefundedCloseHospital,
      @NonNull AppCompatTextView prepaymentEventRefundedPeriod,
      @NonNull AppCompatImageView prepaymentEventRemainedRefundGuide,
      @NonNull AppCompatTextView prepaymentEventRemainedRefunded,
      @NonNull AppCompatImageView prepaymentEventUnusedRefundGuide,
      @NonNull TextViewCompatTint refundExpandCollapseButton,
      @NonNull MaterialCardView refundView, @NonNull RoundRectButton showInterestFreeInstallmentCard) {
    this.rootView = rootView;
    this.collapseRefundView = collapseRefundView;
    this.insuranceSideEffect = insuranceSideEffect;
    this.interestFreeInstallmentView = interestFreeInstallmentView;
    this.logoInterestFreeInstallment = logoInterestFreeInstallment;
    this.logoRefund = logoRefund;
    this.prepaymentEventChangeAvailableCard = prepaymentEventChangeAvailableCard;
    this.prepaymentEventInterestFreeInstallment = prepaymentEventInterestFreeInstallment;
    this.prepaymentEventRefunded = prepaymentEventRefunded;
    this.prepaymentEventRefundedCloseHospital = prepaymentEventRefundedCloseHospital;
    this.prepaymentEventRefundedPeriod = prepaymentEventRefundedPeriod;
    this.prepaymentEventRemainedRefundGuide = prepaymentEventRemainedRefundGuide;
    this.prepaymentEventRemainedRefunded = prepaymentEventRemainedRefunded;
    this.prepaymentEventUnusedRefundGuide = prepaymentEventUnusedRefundGuide;
    this.refundExpandCollapseButton = refundExpandCollapseButton;
    this.refundView = refundView;
    this.showInterestFreeInstallmentCard = showInterestFreeInstallmentCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventBenefitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the layout file are dropped and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventBenefitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. parent only supplies layout params here, and the addView
    // below needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventBenefitBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a null result followed by a break leaves id on the view
    // that was missing. Lookups after that point are skipped.
    missingId: {
      id = R.id.collapse_refund_view;
      Group collapseRefundView = ViewBindings.findChildViewById(rootView, id);
      if (collapseRefundView == null) {
        break missingId;
      }

      id = R.id.insurance_side_effect;
      // Fetched as a plain View because the nested binding, not this class, deals with the
      // included layout's own type and children.
      View insuranceSideEffect = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSideEffect == null) {
        break missingId;
      }
      // Built right after the null check, so this nested binding exists even if a later lookup in
      // this method fails and the whole bind throws.
      ViewInsuranceSideEffectBinding binding_insuranceSideEffect = ViewInsuranceSideEffectBinding.bind(insuranceSideEffect);

      id = R.id.interest_free_installment_view;
      MaterialCardView interestFreeInstallmentView = ViewBindings.findChildViewById(rootView, id);
      if (interestFreeInstallmentView == null) {
        break missingId;
      }

      id = R.id.logo_interest_free_installment;
      AppCompatImageView logoInterestFreeInstallment = ViewBindings.findChildViewById(rootView, id);
      if (logoInterestFreeInstallment == null) {
        break missingId;
      }

      // For example, if logo_refund is missing, collapse_refund_view, insurance_side_effect with
      // its nested bind, interest_free_installment_view and logo_interest_free_installment all
      // succeed first. The break then leaves id at R.id.logo_refund.
      id = R.id.logo_refund;
      AppCompatImageView logoRefund = ViewBindings.findChildViewById(rootView, id);
      if (logoRefund == null) {
        break missingId;
      }

      id = R.id.prepayment_event_change_available_card;
      AppCompatTextView prepaymentEventChangeAvailableCard = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventChangeAvailableCard == null) {
        break missingId;
      }

      id = R.id.prepayment_event_interest_free_installment;
      AppCompatTextView prepaymentEventInterestFreeInstallment = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventInterestFreeInstallment == null) {
        break missingId;
      }

      id = R.id.prepayment_event_refunded;
      AppCompatTextView prepaymentEventRefunded = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventRefunded == null) {
        break missingId;
      }

      id = R.id.prepayment_event_refunded_close_hospital;
      AppCompatTextView prepaymentEventRefundedCloseHospital = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventRefundedCloseHospital == null) {
        break missingId;
      }

      id = R.id.prepayment_event_refunded_period;
      AppCompatTextView prepaymentEventRefundedPeriod = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventRefundedPeriod == null) {
        break missingId;
      }

      id = R.id.prepayment_event_remained_refund_guide;
      AppCompatImageView prepaymentEventRemainedRefundGuide = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventRemainedRefundGuide == null) {
        break missingId;
      }

      id = R.id.prepayment_event_remained_refunded;
      AppCompatTextView prepaymentEventRemainedRefunded = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventRemainedRefunded == null) {
        break missingId;
      }

      id = R.id.prepayment_event_unused_refund_guide;
      AppCompatImageView prepaymentEventUnusedRefundGuide = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventUnusedRefundGuide == null) {
        break missingId;
      }

      id = R.id.refund_expand_collapse_button;
      // Looked up with the custom tinted text view type, so a view under this id of an unrelated
      // class would fail at this assignment rather than at the null check.
      TextViewCompatTint refundExpandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (refundExpandCollapseButton == null) {
        break missingId;
      }

      id = R.id.refund_view;
      MaterialCardView refundView = ViewBindings.findChildViewById(rootView, id);
      if (refundView == null) {
        break missingId;
      }

      id = R.id.show_interest_free_installment_card;
      RoundRectButton showInterestFreeInstallmentCard = ViewBindings.findChildViewById(rootView, id);
      if (showInterestFreeInstallmentCard == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. Casting the root to LinearLayout throws
      // ClassCastException if the layout's root has another type.
      return new ViewholderPrepaymentEventBenefitBinding((LinearLayout) rootView,
          collapseRefundView, binding_insuranceSideEffect, interestFreeInstallmentView,
          logoInterestFreeInstallment, logoRefund, prepaymentEventChangeAvailableCard,
          prepaymentEventInterestFreeInstallment, prepaymentEventRefunded,
          prepaymentEventRefundedCloseHospital, prepaymentEventRefundedPeriod,
          prepaymentEventRemainedRefundGuide, prepaymentEventRemainedRefunded,
          prepaymentEventUnusedRefundGuide, refundExpandCollapseButton, refundView,
          showInterestFreeInstallmentCard);
    }
    // Reached only through a break. getResourceName gives the package-qualified form, e.g.
    // com.ixverel.beautyplastic:id/refund_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers of bind or either inflate method
    // see that type when a required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
