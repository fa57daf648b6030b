/*
 * Fills a prepayment option list cell with the option number label, name, an optional discount
 * block and the final price in won, and sends the option to its detail handler when clicked.
 * createBinding supplies the binding that bindByModel writes into.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.graphics.Paint
import android.view.View

import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentOptionCellBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentOptionCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentOptionCellBinding, PaymentOption>(itemView) {
    override fun bindByModel(data: PaymentOption) {
        with(binding) {

            textOptionNumber.text = "옵션 ${data.optionNumber}"
            textName.text = data.name

            // A null discountRate counts as 0, so the block shows only for a positive rate: 15
            // shows "15%" beside the struck-through before price, while null or 0 hides it.
            if ((data.discountRate ?: 0) > 0) {
                textDiscountRate.text = "${data.discountRate}%"
                textBeforePrice.text = StringUtil.toDefaultNumFormat(data.beforePrice?:0)
                textDiscountRate.visibility = View.VISIBLE
                textBeforePrice.visibility = View.VISIBLE
                textBeforePrice.paintFlags = textBeforePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                discountBox.visibility = View.VISIBLE
            } else {
                textDiscountRate.visibility = View.GONE
                textBeforePrice.visibility = View.GONE
                // Clearing the flag stops strike-through set by an earlier discounted bind from
                // lingering on this view.
                textBeforePrice.paintFlags = textBeforePrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                discountBox.visibility = View.GONE
            }
            textPrice.text = StringUtil.toDefaultNumFormat(data.paymentPrice) + "원"
            // A null detailHandler makes the click do nothing.
            itemView.setOnClickListener { data.detailHandler?.invoke(data) }
        }
    }

    override fun createBinding(itemView: View): ViewholderPrepaymentOptionCellBinding {
        return ViewholderPrepaymentOptionCellBinding.bind(itemView)
    }
}
