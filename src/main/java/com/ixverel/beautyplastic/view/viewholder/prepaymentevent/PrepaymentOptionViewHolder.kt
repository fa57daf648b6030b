/*
 * Shows one PaymentOption in a RecyclerView row: its name, an optional discount label and its
 * price. Row taps go to an optional callback along with the holder's adapter position.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.StringUtil

class PrepaymentOptionViewHolder(
    itemView: View, onClickListener: ((position: Int) -> Unit)? = null
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
            // The adapter position is read when the tap happens, so the callback gets the row's
            // current position, not the position it had at bind time.
            onClickListener?.invoke(adapterPosition)
        }
    }

    fun bindData(data: PaymentOption) {
        itemView.findViewById<TextView>(R.id.text_name).text = data.name
        itemView.findViewById<TextView>(R.id.text_discount_rate).apply {
            // The label is shown only for a non-null rate above zero, so 15 gives "15% 할인"; null,
            // zero or negative rates hide the view.
            data.discountRate?.let {
                if (it > 0) {
                    text = "${data.discountRate}% 할인"
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            } ?: run {
                visibility = View.GONE
            }
        }
        itemView.findViewById<TextView>(R.id.text_price).text =
            "${StringUtil.toDefaultNumFormat(data.paymentPrice)}원"
    }
}
