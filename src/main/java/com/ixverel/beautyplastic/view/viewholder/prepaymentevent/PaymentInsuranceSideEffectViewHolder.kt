/*
 * Shows a toggle for agreeing to side-effect insurance and keeps it in step with the Payment's
 * sideEffectInsuranceAgree value, where 1 means agreed. The text colors are set once in init
 * through a state list. The first compound drawable's tint is set by hand on every bind and every
 * click, because setTextColor does not recolor drawables. A click flips the checked state,
 * retints, stores 1 or 0 in the model and calls data.runUpdate().
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentInsuranceSideEffectBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentInsuranceSideEffectViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPaymentInsuranceSideEffectBinding, Payment>(itemView) {

    private fun changeCheckImageTint(@ColorRes color: Int) {
        // getOrNull(0) leaves nothing to tint when there is no first drawable. SRC_IN paints the
        // color over the drawable's shape and keeps its alpha.
        binding.prepaymentEventPaymentAgreeInsurance.compoundDrawables.getOrNull(0)?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(Global.appContext, color),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun setupAgreeButton() {
        // A ColorStateList picks the first state set that matches, so the empty set must stay last
        // as the default. Pressed, checked or selected gives primary_600; anything else gives
        // grey_400.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )

        val stateColors = intArrayOf(
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.grey_400)
        )

        binding.prepaymentEventPaymentAgreeInsurance.setTextColor(ColorStateList(states, stateColors))

        // Until the first bind the drawable shows the unchecked grey.
        changeCheckImageTint(R.color.grey_400)
    }

    init {
        setupAgreeButton()
    }

    override fun createBinding(itemView: View): ViewholderPaymentInsuranceSideEffectBinding = ViewholderPaymentInsuranceSideEffectBinding.bind(itemView)

    override fun bindByModel(data: Payment) {
        // Only exactly 1 counts as agreed; 0 or any other value shows unchecked.
        val agree = data.sideEffectInsuranceAgree == 1

        binding.prepaymentEventPaymentAgreeInsurance.setChecked(agree)
        changeCheckImageTint(if (agree) R.color.primary_600 else R.color.grey_400)

        // The listener is replaced on every bind, so it always writes to the Payment bound last.
        binding.prepaymentEventPaymentAgreeInsurance.setOnClickListener {
            // The new state is the inverse of the view's current checked state, so repeated clicks
            // alternate 1, 0, 1 in the model.
            val checked = binding.prepaymentEventPaymentAgreeInsurance.isChecked.not()
            binding.prepaymentEventPaymentAgreeInsurance.setChecked(checked)
            changeCheckImageTint(if (checked) R.color.primary_600 else R.color.grey_400)
            data.sideEffectInsuranceAgree = if (checked) 1 else 0
            data.runUpdate()
        }
    }
}
