/*
 * Shows a Refund's amounts in three rows for the total, the cash refund and the point refund, each
 * formatted as won by FormatUtils.formatWonAmount.
 */
package prepayment

import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ThreeTextBinding
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.FormatUtils

class RefundAmountViewHolder(itemView: View) : BindingViewHolder<ThreeTextBinding>(itemView) {

    private val totalView by lazy { binding.firstText }
    private val cashView by lazy { binding.secondText }
    private val pointView by lazy { binding.thirdText }

    override fun createBinding(itemView: View): ThreeTextBinding = ThreeTextBinding.bind(itemView)

    override fun bindItem(item: Model) {
        item as Refund
        bindRefund(item)
    }

    fun bindRefund(refund: Refund) {
        totalView.text = FormatUtils.formatWonAmount(refund.getRefundAmount())
        // The total and cash rows both take getRefundAmount(); the cash row wraps it in the
        // cash_refund_value_format string.
        cashView.text = String.format(Global.appContext().getString(R.string.cash_refund_value_format), FormatUtils.formatWonAmount(refund.getRefundAmount()))
        // When refundedPoint or its refundedAmount is null, the point row shows a formatted 0.
        pointView.text = String.format(Global.appContext().getString(R.string.point_refund_value_format), FormatUtils.formatWonAmount(refund.refundedPoint?.refundedAmount ?: 0))
    }
}
