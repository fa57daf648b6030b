/*
 * Fills a refund item's point section in one of two modes, chosen by the Refund's type string. For
 * the expected-point type it shows a description and a maximum refund summed from the payment
 * options. For any other type it hides every section and then shows the refunded and expired rows
 * only when their amounts are positive.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventRefundPointInfoBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventRefundPointInfoViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentEventRefundPointInfoBinding, Refund>(itemView) {
    override fun createBinding(itemView: View) = ViewholderPrepaymentEventRefundPointInfoBinding.bind(itemView)

    override fun bindByModel(data: Refund) {
        // Expected-point mode hides the actual refund rows, which this mode never fills.
        if (data.type == "refund.detail.expected_point") {
            setViewsGone(
                binding.refundPointContainer,
                binding.expiredPointContainer
            )

            setViewsVisible(
                binding.pointRefundDescription,
                binding.maxPointContainer
            )

            // Only non-null point discounts are summed, and a missing options list gives 0.
            // Example: discounts of 1000, null and 500 give 1500.
            val maxRefundPoint = data.paymentOptions?.filter { it.pointDiscountAmount != null }
                ?.sumBy { it.pointDiscountAmount ?: 0 } ?: 0

            binding.maxRefundPoint.text =
                itemView.context.getString(R.string.max_refund_point, StringUtil.toPriceString(maxRefundPoint))
        } else {
            // All four sections are hidden first, so a recycled holder shows no rows left over
            // from an earlier bind.
            setViewsGone(
                binding.pointRefundDescription,
                binding.maxPointContainer,
                binding.refundPointContainer,
                binding.expiredPointContainer
            )

            data.refundedPoint?.refundedAmount?.let {
                val amount = it.toInt()
                if (amount > 0) {
                    setViewsVisible(binding.refundPointContainer)
                    binding.refundPoint.text = StringUtil.toPriceString(amount)
                }
            }

            data.refundedPoint?.expiredAmount?.let {
                val amount = it.toInt()
                if (amount > 0) {
                    setViewsVisible(binding.expiredPointContainer)
                    // The expired amount is shown negated, so 300 is displayed as the price string
                    // of -300.
                    binding.expiredPoint.text = StringUtil.toPriceString(-amount)
                }
            }
        }
    }
}
