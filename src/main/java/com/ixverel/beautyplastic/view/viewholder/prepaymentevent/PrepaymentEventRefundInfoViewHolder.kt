/*
 * Shows a refund summary: a title picked from the refund type, the paid price, one row per used
 * coupon, and the refund amount. bindByModel fills these views in that order. addUsedCoupons
 * rebuilds the coupon rows on every bind.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventRefundInfoBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentTreatment
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventRefundInfoViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderPrepaymentEventRefundInfoBinding, Refund>(itemView) {

    override fun createBinding(itemView: View): ViewholderPrepaymentEventRefundInfoBinding = ViewholderPrepaymentEventRefundInfoBinding.bind(itemView)

    /**
     * Each view reference is looked up from binding on first access and then cached for the life
     * of this holder.
     */
    private val paymentPriceTextView: AppCompatTextView by lazy {
        binding.paymentPrice
    }

    private val usedCouponListView: LinearLayout by lazy {
        binding.usedCouponList
    }

    private val refundPriceTextView: AppCompatTextView by lazy {
        binding.refundPrice
    }

    /**
     * Clearing first means that binding this holder again replaces the coupon rows instead of
     * appending to them; an empty list leaves the container empty.
     */
    private fun addUsedCoupons(usedCoupons: List<PrepaymentTreatment>) {
        usedCouponListView.removeAllViews()
        if (usedCoupons.isEmpty()) return

        // Each row is inflated with the container as parent but not attached (false), so it gets
        // the container's layout params; forEach then adds the rows in list order.
        usedCoupons.asSequence().map { usedCoupon ->
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.view_prepayment_event_refund_used_coupon, usedCouponListView, false)

            val coupon_name = view.findViewById<TextView>(R.id.used_coupon_name)
            val coupon_price = view.findViewById<TextView>(R.id.used_coupon_price)
            val coupon_used_at = view.findViewById<TextView>(R.id.used_at)

            coupon_name.text = usedCoupon.name
            // The used price is negated before formatting, so a usedPrice of 5000 is shown as the
            // formatted -5000; a null usedPrice shows as 0.
            coupon_price.text = String.format(itemView.context.getString(R.string.text_price), StringUtil.toDefaultNumFormat(-(usedCoupon.usedPrice ?: 0)))
            coupon_used_at.text = String.format(itemView.context.getString(R.string.format_used_at), usedCoupon.usedAt)

            view
        }.forEach {
            usedCouponListView.addView(it)
        }

    }

    override fun bindByModel(data: Refund) {
        // The type is matched by exact string; any other value, null included, gets the
        // expected-refund title.
        binding.titleRefundPrice.text = if(data.type == "refund.detail.info") itemView.context.getString(R.string.title_refund_price)
                                        else itemView.context.getString(R.string.title_expected_refund_price)
        // A null paymentPrice is shown as 0 rather than left blank.
        paymentPriceTextView.text = String.format(Global.appContext.getString(R.string.text_price), StringUtil.toDefaultNumFormat(data.paymentPrice ?: 0))
        addUsedCoupons(data.usedCoupons)
        // The amount comes from data.getRefundAmount() and uses the same price format as the paid
        // price.
        refundPriceTextView.text = String.format(Global.appContext.getString(R.string.text_price), StringUtil.toDefaultNumFormat(data.getRefundAmount()))
    }

}
