/*
 * Shows a completed refund's notice message, refund time and reason. The time and reason are
 * placed into format strings read through Global.appContext rather than the item view's context,
 * and the values are set again on every bind.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventRefundReasonBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventRefundReasonViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentEventRefundReasonBinding, Refund>(itemView) {
    override fun createBinding(itemView: View): ViewholderPrepaymentEventRefundReasonBinding =
        ViewholderPrepaymentEventRefundReasonBinding.bind(itemView)

    /**
     * Each text view is taken from binding on first access, and that same view is reused on later
     * binds.
     */
    private val refundNoticeMessageTextView by lazy { binding.refundNoticeMessage }
    private val refundedAtTextView by lazy { binding.refundedAt }
    private val refundReasonTextView by lazy { binding.refundReason }

    override fun bindByModel(data: Refund) {
        refundNoticeMessageTextView.text = data.noticeMessage
        refundedAtTextView.text = String.format(
            Global.appContext.getString(R.string.format_refunded_at),
            data.refundedAt
        )
        refundReasonTextView.text = String.format(
            Global.appContext.getString(R.string.format_refund_reason),
            data.refundReason
        )
    }
}
