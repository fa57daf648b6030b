/*
 * Shows the refund-terms title and two tappable links for the refund and third-party privacy
 * terms. Each link looks up a callback in the Payment's handlers map and passes the Payment to it,
 * so the screen that owns the map decides what a tap does.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixverel.beautyplastic.databinding.ViewholderPaymentTermBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentTermViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderPaymentTermBinding, Payment>(itemView) {

    private val goTermRefundButton: AppCompatTextView by lazy { binding.goPaymentTermRefund }
    private val goTermPrivacy3rdButton: AppCompatTextView by lazy { binding.goPaymentTermPrivacy3rd }

    override fun bindByModel(data: Payment) {
        binding.paymentTermRefund.text = data.refundTermTitle

        // The lookup is cast to a nullable function type. If no handler is stored under this key,
        // the safe call makes the tap do nothing.
        goTermRefundButton.setOnClickListener {
            (data.handlers["term_refund"] as ((Model) -> Unit)?)?.invoke(data)
        }

        // This uses the same lookup as the refund link, with its own key.
        goTermPrivacy3rdButton.setOnClickListener {
            (data.handlers["term_privacy_3rd"] as ((Model) -> Unit)?)?.invoke(data)
        }
    }

    override fun createBinding(itemView: View): ViewholderPaymentTermBinding {
        return ViewholderPaymentTermBinding.bind(itemView)
    }
}
