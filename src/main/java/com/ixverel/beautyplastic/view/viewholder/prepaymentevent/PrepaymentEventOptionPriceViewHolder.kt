/*
 * Binds a PaymentOption into a selectable price row showing the option name, the price, a refund
 * status label colored by status, an optional remaining-refund message and an optional link to
 * refund details. Selection is held both in the check box's selected state and in data.isChecked.
 * The row's click listener flips both together. The model's onCheckedViewChangeHandler is pointed
 * at that same click, so a change started from the model takes the same path.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventOptionPriceBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

@StabilityInferred(parameters = 0)
class PrepaymentEventOptionPriceViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentEventOptionPriceBinding, PaymentOption>(itemView) {
    override fun createBinding(itemView: View): ViewholderPrepaymentEventOptionPriceBinding {
        return ViewholderPrepaymentEventOptionPriceBinding.bind(itemView)
    }

    /**
     * USED and EXPIRED map to grey, REFUNDED and PARTIAL_REFUNDED map to red, and any other
     * status, including null, maps to the primary color.
     */
    private fun getTextColorBy(status: PaymentOption.RefundStatus?): Int {
        val colorRes = when (status) {
            PaymentOption.RefundStatus.USED, PaymentOption.RefundStatus.EXPIRED -> {
                R.color.grey_600
            }

            PaymentOption.RefundStatus.REFUNDED, PaymentOption.RefundStatus.PARTIAL_REFUNDED -> {
                R.color.red_400
            }

            else -> {
                R.color.primary_700
            }
        }
        return ContextCompat.getColor(Global.appContext, colorRes)
    }

    override fun bindByModel(data: PaymentOption) {
        if (data.isCheckable) {
            setViewsVisible(binding.refundCheckBox)
        } else {
            setViewsGone(binding.refundCheckBox)
        }
        // Uses isSelected rather than a checked state, so the box only mirrors data.isChecked and
        // is changed by the click listener below.
        binding.refundCheckBox.isSelected = data.isChecked

        if (data.availableRefundCountMessage?.isNotEmpty() == true) {
            setViewsVisible(binding.availableRefundCount)
            binding.availableRefundCount.text = data.availableRefundCountMessage
        } else {
            setViewsGone(binding.availableRefundCount)
        }

        // A non-null discountedPrice takes precedence; otherwise paymentPrice is shown, formatted
        // with the default number format and placed into the text_price string.
        val optionPaymentPrice = data.discountedPrice ?: data.paymentPrice
        binding.optionName.text = data.name
        binding.optionPaymentPrice.text =
            Global.appContext.getString(R.string.text_price)
                .format(StringUtil.toDefaultNumFormat(optionPaymentPrice))
        binding.optionPaymentType.setTextColor(getTextColorBy(data.refundStatus))
        binding.optionPaymentType.text = data.refundStatus?.label
        if (data.scheme?.isNotEmpty() == true) {
            setViewsVisible(binding.goRefundedInfo)
            binding.goRefundedInfo.setOnClickListener { data.runDetail() }
        } else {
            setViewsGone(binding.goRefundedInfo)
            // Removes the listener set for a previous item, so a hidden link cannot open another
            // option's details.
            binding.goRefundedInfo.setOnClickListener(null)
        }

        data.onCheckedViewChangeHandler = { itemView.performClick() }
        itemView.setOnClickListener {
            // Options that are not checkable ignore the click, so the model's handler has no
            // effect for them either.
            if (data.isCheckable.not()) return@setOnClickListener
            val isCheck = binding.refundCheckBox.isSelected.not()
            binding.refundCheckBox.isSelected = isCheck
            data.isChecked = isCheck
        }
    }
}
