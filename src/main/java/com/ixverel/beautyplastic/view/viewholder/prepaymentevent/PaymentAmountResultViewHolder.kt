/*
 * Fills one payment row from a Payment model: the method name, the formatted price, and a card
 * detail line that is shown or hidden for each item depending on whether card info exists.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentAmountResultBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentAmountResultViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPaymentAmountResultBinding, Payment>(itemView) {

    private val paymentTypeTextView by lazy {
        binding.paymentType
    }
    private val paymentPriceTextView by lazy {
        binding.paymentPrice
    }
    private val paymentInfoTextView by lazy {
        binding.paymentInfo
    }

    override fun createBinding(itemView: View): ViewholderPaymentAmountResultBinding =
        ViewholderPaymentAmountResultBinding.bind(itemView)

    override fun bindByModel(data: Payment) {
        paymentTypeTextView.text = data.paymentMethod
        // A null price is shown as 0, and the number is grouped by StringUtil before it is put
        // into the text_price resource format.
        paymentPriceTextView.text =
            String.format(
                Global.appContext.getString(R.string.text_price),
                StringUtil.toDefaultNumFormat(data.paymentPrice ?: 0)
            )

        // Both branches set visibility, so a reused row never keeps the card line from an earlier
        // item.
        if (data.hasCardInfo) {
            setViewsVisible(paymentInfoTextView)
            // For example, cardName "A", cardNumber "12" and cardPaymentType "B" give "A(12) | B".
            paymentInfoTextView.text =
                "%s(%s) | %s".format(
                    data.cardName,
                    data.cardNumber,
                    data.cardPaymentType
                )
        } else {
            setViewsGone(paymentInfoTextView)
        }
    }
}
