/*
 * Fills an info block for a Refund in one of two modes chosen by its type. One mode is an
 * expected-point summary. The other shows rows for refunded and expired points only when their
 * amounts are positive.
 */
package prepayment

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.InfoRowsBinding
import com.ixverel.beautyplastic.R

class RefundInfoViewHolder(itemView: View) : BindingViewHolder<InfoRowsBinding>(itemView) {
    override fun createBinding(itemView: View): InfoRowsBinding =
        InfoRowsBinding.bind(itemView)

    override fun bindItem(model: Model) {
        (model as Refund).let {
            bindRefund(it)
        }
    }

    fun bindRefund(refund: Refund) {
        // Only the exact type "refund.detail.expected_point" selects this mode; each branch passes
        // views to goneViews first because a recycled holder may still show the other mode's rows.
        if (refund.type == "refund.detail.expected_point") {
            goneViews(
                binding.lastLayout,
                binding.firstLayout,
            )
            showViews(
                binding.fifthText,
                binding.secondLayout,
            )
            // Sums pointDiscountAmount over options that have one, so 1000, null and 500 give
            // 1500; a null option list yields null and the text shows 0.
            val totalPointAmount =
                refund.paymentOptions?.filter { it.pointDiscountAmount != null }?.sumOf { it.pointDiscountAmount ?: 0 }
            binding.fourthText.text = itemView.context.getString(R.string.fourth_text_value_format, FormatUtils.formatWonAmount(totalPointAmount ?: 0))
        } else {
            goneViews(
                binding.fifthText,
                binding.secondLayout,
                binding.lastLayout,
                binding.firstLayout,
            )

            // A null, zero or negative refunded amount leaves lastLayout as goneViews left it
            // above.
            refund.refundedPoint?.refundedAmount?.toInt()?.let {
                if (it > 0) {
                    showViews(binding.lastLayout)
                    binding.sixthText.text =
                        FormatUtils.formatWonAmount(it)
                }
            }
            // The expired amount is shown negated, so an expired 300 is formatted from -300; zero
            // or null leaves firstLayout hidden.
            refund.refundedPoint?.expiredAmount?.toInt()?.let {
                if (it > 0) {
                    showViews(binding.firstLayout)
                    binding.labelText.text = FormatUtils.formatWonAmount(-it)
                }
            }
        }
    }
}
