/*
 * Displays the outcome of a payment as a success or failure headline plus the message carried by
 * the PaymentResult. The same isPaymentSuccessful check also picks the message colour: primary
 * text colour on success, red on failure. createBinding supplies the generated binding that
 * bindByModel writes to.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentResultMessageBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentResult
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentResultMessageViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderPaymentResultMessageBinding, PaymentResult>(itemView) {

    override fun bindByModel(data: PaymentResult) {
        binding.paymentResult.text = if (data.isPaymentSuccessful()) {
            Global.appContext.getString(R.string.payment_success)
        } else {
            Global.appContext.getString(R.string.payment_failure)
        }
        binding.paymentResultMessage.text = data.paymentResultMessage
        // The colour is set on every bind, so a failure colour never carries over to a later
        // successful result in the same holder.
        binding.paymentResultMessage.setTextColor(
            if (data.isPaymentSuccessful()) {
                ContextCompat.getColor(Global.appContext, R.color.primary_text_color)
            } else {
                ContextCompat.getColor(Global.appContext, R.color.red_400)
            }
        )
    }

    override fun createBinding(itemView: View): ViewholderPaymentResultMessageBinding {
        return ViewholderPaymentResultMessageBinding.bind(itemView)
    }
}
