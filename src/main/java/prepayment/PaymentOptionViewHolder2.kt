/*
 * Binds one PaymentOption into a RecyclerView row and reports row clicks, by adapter position, to
 * an optional callback given at construction; bind fills the name, discount and price views and
 * hides the discount view unless the rate is positive.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils

class PaymentOptionViewHolder2(itemView: View, listener: ((Int) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
            // The position is read when the click happens, so it follows the row's current place
            // in the adapter rather than its place when the holder was made.
            listener?.invoke(adapterPosition)
        }
    }

    fun bind(data: PaymentOption) {
        itemView.requireViewById<TextView>(R.id.option_name).text = data.name
        itemView.requireViewById<TextView>(R.id.option_discount)
            .also {
                // A null rate counts as 0, so a null, zero or negative rate hides the label; a
                // rate of 15 shows it with that number before the percent sign.
                if ((data.discountRate ?: 0) > 0) {
                    it.text = "${data.discountRate}% 할인"
                    it.visibility = View.VISIBLE
                } else it.visibility = View.GONE

            }
        itemView.requireViewById<TextView>(R.id.option_price)
            .also {
                // The price is formatted by FormatUtils.formatThousands and then gets the currency
                // suffix.
                it.text = FormatUtils.formatThousands(data.paymentPrice) + "원"
            }
    }
}
