/*
 * Fills one purchased prepayment-event row from a Payment: purchase date, event image, name and
 * hospital, four option counts, and the review, repurchase and refund buttons, each configured
 * from fields of that Payment. The generated binding comes from createBinding, and bindByModel is
 * the per-item entry point that reads it. Every button listener and the row listener pass the
 * bound Payment back to a handler or method stored on that same Payment. The row does not decide
 * what a click does; it only routes the click.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventPurchasedBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventPurchasedViewHolder(itemView: View): ModelBindingViewHolder<ViewholderPrepaymentEventPurchasedBinding, Payment>(itemView) {
    /**
     * Each view is looked up in the binding on first access, and the same reference is reused for
     * every later bind.
     */
    private val purchasedAtTextView: AppCompatTextView by lazy { binding.purchasedAt }
    private val prepaymentEventImageView: RoundRectImageView by lazy { binding.image }
    private val reviewButton: AppCompatButton by lazy { binding.reviewButton }
    private val prepaymentEventNameTextView: AppCompatTextView by lazy { binding.title }
    private val prepaymentEventInfoTextView: AppCompatTextView by lazy { binding.info }
    private val optionTotalCountTextView: AppCompatTextView by lazy { binding.optionTotalCount }
    private val availableCountTextView: AppCompatTextView by lazy { binding.availableOptionCount }
    private val refundCountTextView: AppCompatTextView by lazy { binding.refundOptionCount }
    private val usedCountTextView: AppCompatTextView by lazy { binding.usedOptionCount }
    private val repurchaseButton: RoundRectButton by lazy { binding.repurchaseButton }
    private val refundButton: RoundRectButton by lazy { binding.refundButton }

    override fun bindByModel(data: Payment) {
        purchasedAtTextView.text = data.purchasedAt
        // getPrepaymentEvent() may return null. When it does, the image load receives null and the
        // name and info texts are set to null.
        prepaymentEventImageView.load(data.getPrepaymentEvent()?.image)
        prepaymentEventNameTextView.text = data.getPrepaymentEvent()?.name
        prepaymentEventInfoTextView.text = data.getPrepaymentEvent()?.hospitalName
        // A null count is shown as 0 before number formatting. The refund line below sums two
        // fields, so refundCount 2 with a null expireCount shows 2, and 2 with expireCount 1 shows
        // 3.
        optionTotalCountTextView.text = String.format(
            Global.appContext.getString(R.string.option_total_count),
            StringUtil.toDefaultNumFormat(data.totalCount ?: 0)
        )
        availableCountTextView.text = String.format(
            Global.appContext.getString(R.string.available_option_count),
            StringUtil.toDefaultNumFormat(data.availableCount ?: 0)
        )
        // Expired options are shown together with refunded ones
        refundCountTextView.text = String.format(
            Global.appContext.getString(R.string.refund_option_count),
            StringUtil.toDefaultNumFormat((data.refundCount ?: 0) + (data.expireCount ?: 0))
        )
        usedCountTextView.text = String.format(
            Global.appContext.getString(R.string.used_option_count),
            StringUtil.toDefaultNumFormat(data.usedCount ?: 0)
        )

        // Both branches set the button's visibility and its listener. A recycled holder that last
        // showed a review button therefore loses it when the new Payment has null or empty text.
        if (data.reviewButtonText.isNullOrEmpty()) {
            reviewButton.visibility = View.GONE
            reviewButton.setOnClickListener(null)
        } else {
            reviewButton.text = data.reviewButtonText
            reviewButton.visibility = View.VISIBLE
            reviewButton.setOnClickListener {
                data.onReviewClickHandler?.invoke(data)
            }
        }

        // Only whether repurchaseScheme is null is checked. A non-null scheme enables the button
        // with the repurchase label; a null scheme disables it and switches to the disabled label.
        if (data.repurchaseScheme != null) {
            repurchaseButton.isEnabled = true
            repurchaseButton.text = Global.appContext.getString(R.string.repurchase)
            repurchaseButton.setOnClickListener {
                data.onRepurchaseClickHandler?.invoke(data)
            }
        } else {
            repurchaseButton.isEnabled = false
            repurchaseButton.text = Global.appContext.getString(R.string.disable_repurchase)
        }

        // The refund button is shown only for a non-null refundScheme. Otherwise it is hidden and
        // its listener is cleared.
        if (data.refundScheme != null) {
            setViewsVisible(refundButton)
            refundButton.setOnClickListener {
                data.onRefundClickHandler?.invoke(data)
            }
        } else {
            setViewsGone(refundButton)
            refundButton.setOnClickListener(null)
        }

        // A tap anywhere on the row outside the buttons opens the payment's detail through
        // runDetail().
        itemView.setOnClickListener {
            data.runDetail()
        }
    }

    /**
     * Binds the generated binding to the already-inflated itemView instead of inflating a new
     * layout.
     */
    override fun createBinding(itemView: View) = ViewholderPrepaymentEventPurchasedBinding.bind(itemView)
}
