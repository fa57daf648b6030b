/*
 * Shows a PrepaymentEvent's benefit section, which has two collapsible areas (insurance payback
 * and unused refund) and an interest-free installment card button. The collapse flags live on the
 * model, not in the holder. Each bind rebuilds the views from those flags, so a recycled holder
 * shows the state of whichever event it now holds. The click listeners flip a flag on the model,
 * update the button's selected state and label, animate the bounds change, and then show or hide
 * the group. The card button only passes an action key to the model.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventBenefitBinding
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventBenefitViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderPrepaymentEventBenefitBinding, PrepaymentEvent>(itemView) {
    override fun createBinding(itemView: View): ViewholderPrepaymentEventBenefitBinding {
        return ViewholderPrepaymentEventBenefitBinding.bind(itemView)
    }

    /**
     * These lazy views are first read in bindByModel, after the binding exists. Each sub-view is
     * looked up once per holder.
     */
    private val collapseInsurancePaybackView: Group by lazy { binding.insuranceSideEffect.collapseInsurancePaybackView }
    private val insuranceSideEffectExpandCollapseButton: TextViewCompatTint by lazy { binding.insuranceSideEffect.insuranceSideEffectExpandCollapseButton }
    private val collapseRefundView: Group by lazy { binding.collapseRefundView }
    private val unusedRefundExpandCollapseButton: TextViewCompatTint by lazy { binding.refundExpandCollapseButton }
    private val showInterestFreeInstallmentCardButton: RoundRectButton by lazy { binding.showInterestFreeInstallmentCard }

    /**
     * These two visibilities are set once per holder because bindByModel never changes them.
     */
    init {
        setViewsGone(binding.insuranceSideEffect.insuranceTerm)
        setViewsVisible(binding.insuranceSideEffect.logoInsuranceSideEffect)
    }

    /**
     * Each toggle button is selected only when its area is expanded, and its label then reads as
     * collapse instead of more. For example, isUnusedRefundCollapsed = true gives selected =
     * false, the more label and a hidden refund group.
     */
    override fun bindByModel(data: PrepaymentEvent) {
        insuranceSideEffectExpandCollapseButton.isSelected = !data.isInsuranceViewCollapsed
        insuranceSideEffectExpandCollapseButton.text = if (data.isInsuranceViewCollapsed) Global.appContext.getString(R.string.more_text) else Global.appContext.getString(R.string.collapse_text)
        if (data.isInsuranceViewCollapsed) setViewsGone(collapseInsurancePaybackView)
        else setViewsVisible(collapseInsurancePaybackView)
        unusedRefundExpandCollapseButton.isSelected = !data.isUnusedRefundCollapsed
        unusedRefundExpandCollapseButton.text = if (data.isUnusedRefundCollapsed) Global.appContext.getString(R.string.more_text) else Global.appContext.getString(R.string.collapse_text)
        if (data.isUnusedRefundCollapsed) setViewsGone(collapseRefundView)
        else setViewsVisible(collapseRefundView)
        // The listener is replaced on every bind, so a click always changes the model that is
        // currently bound.
        insuranceSideEffectExpandCollapseButton.setOnClickListener {
            // Writing the flag back to the model lets the expanded state survive scrolling and
            // rebinding.
            data.isInsuranceViewCollapsed = !data.isInsuranceViewCollapsed
            insuranceSideEffectExpandCollapseButton.isSelected = !data.isInsuranceViewCollapsed
            insuranceSideEffectExpandCollapseButton.text = if (data.isInsuranceViewCollapsed) Global.appContext.getString(R.string.more_text) else Global.appContext.getString(R.string.collapse_text)
            // The delayed transition must start before the visibility changes so ChangeBounds can
            // animate from the old layout to the new one. The scene root is the top of the view
            // hierarchy, so views outside the item also animate.
            TransitionManager.beginDelayedTransition(collapseInsurancePaybackView.rootView as ViewGroup, ChangeBounds())
            if (data.isInsuranceViewCollapsed) setViewsGone(collapseInsurancePaybackView)
            else setViewsVisible(collapseInsurancePaybackView)
        }
        unusedRefundExpandCollapseButton.setOnClickListener {
            data.isUnusedRefundCollapsed = !data.isUnusedRefundCollapsed
            unusedRefundExpandCollapseButton.isSelected = !data.isUnusedRefundCollapsed
            unusedRefundExpandCollapseButton.text = if (data.isUnusedRefundCollapsed) Global.appContext.getString(R.string.more_text) else Global.appContext.getString(R.string.collapse_text)
            // The refund group uses the changeBoundsAnimation extension here instead of calling
            // TransitionManager directly. It is still called before the visibility change.
            collapseRefundView.changeBoundsAnimation()
            if (data.isUnusedRefundCollapsed) setViewsGone(collapseRefundView)
            else setViewsVisible(collapseRefundView)
        }
        showInterestFreeInstallmentCardButton.setOnClickListener {
            // The click is handed to the model through runHandler with this key. The holder does
            // nothing else for the button.
            data.runHandler("show_interest_free_installment_card")
        }
    }
}
