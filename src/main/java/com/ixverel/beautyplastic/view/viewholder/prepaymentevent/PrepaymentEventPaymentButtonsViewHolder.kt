/*
 * Binds a Payment into a footer with an optional warning message, a repurchase button and a refund
 * button. Each button's state follows whether its scheme is non-null. A click passes the whole
 * Payment to the matching nullable handler on the model, so nothing happens while that handler is
 * unset.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventPaymentButtonsBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

@StabilityInferred(parameters = 0)
class PrepaymentEventPaymentButtonsViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentEventPaymentButtonsBinding, Payment>(itemView) {
    override fun createBinding(itemView: View): ViewholderPrepaymentEventPaymentButtonsBinding {
        return ViewholderPrepaymentEventPaymentButtonsBinding.bind(itemView)
    }

    private val warningMessageTextView: TextViewCompatTint by lazy { binding.warningMessage }
    private val refundButton: RoundRectButton by lazy { binding.refundButton }
    private val repurchaseButton: RoundRectButton by lazy { binding.repurchaseButton }

    override fun bindByModel(data: Payment) {
        if (data.noticeMessage?.isNotEmpty() == true) {
            setViewsVisible(warningMessageTextView)
            warningMessageTextView.text = data.noticeMessage
        } else {
            setViewsGone(warningMessageTextView)
        }
        // The repurchase button stays visible either way. Without a scheme it is disabled and
        // shows the disable_repurchase label instead of being hidden.
        if (data.repurchaseScheme != null) {
            repurchaseButton.isEnabled = true
            repurchaseButton.text = Global.appContext.getString(R.string.repurchase)
            repurchaseButton.setOnClickListener { data.onRepurchaseClickHandler?.invoke(data) }
        } else {
            repurchaseButton.isEnabled = false
            repurchaseButton.text =
                Global.appContext.getString(R.string.disable_repurchase)
        }
        if (data.refundScheme != null) {
            setViewsVisible(refundButton)
            refundButton.setOnClickListener { data.onRefundClickHandler?.invoke(data) }
        } else {
            // Unlike repurchase, the refund button is hidden when there is no scheme. Its listener
            // is also cleared, so a rebound holder holds no reference to an earlier Payment.
            setViewsGone(refundButton)
            refundButton.setOnClickListener(null)
        }
    }
}
