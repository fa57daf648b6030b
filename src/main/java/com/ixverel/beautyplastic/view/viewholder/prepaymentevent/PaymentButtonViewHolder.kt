/*
 * Binds a ContentButton to a payment button row. The subtitle is shown only for the
 * "payment.detail.button" type, the button takes the model's text, and a click calls the model's
 * runDetail. The two views are resolved lazily from the binding once and reused on later binds.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixverel.beautyplastic.databinding.ViewholderPaymentButtonBinding
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentButtonViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPaymentButtonBinding, ContentButton>(itemView) {

    private val subTitleButtonTextView: AppCompatTextView by lazy {
        binding.subtitleButton
    }

    private val paymentButton: RoundRectButton by lazy {
        binding.paymentButton
    }

    override fun bindByModel(data: ContentButton) {
        subTitleButtonTextView.visibility = visibilitySubTitle(data)
        paymentButton.text = data.text
        // The listener is replaced on every bind, so a recycled holder runs the current model's
        // runDetail and not a stale one.
        paymentButton.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderPaymentButtonBinding {
        return ViewholderPaymentButtonBinding.bind(itemView)
    }

    private fun visibilitySubTitle(contentButton: ContentButton): Int {
        return if (contentButton.type == "payment.detail.button") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
