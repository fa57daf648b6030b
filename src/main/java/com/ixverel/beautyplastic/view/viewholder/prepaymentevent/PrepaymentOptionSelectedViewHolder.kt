/*
 * Shows one selected payment option: its name, its count, and its total price, which is the unit
 * price times the count. Close, minus and plus taps go to a handler supplied by the caller,
 * together with the holder's adapter position and a ClickAction. Nothing here changes the count,
 * so bind must be called again to show a new value.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.R.id as ResourceIds

/**
 * With a null clickHandler the three buttons do nothing.
 */
class PrepaymentOptionSelectedViewHolder(
    itemView: View,
    clickHandler: ((Int, ClickAction) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val title by lazy { findTitle(itemView) }
    private val closeButton by lazy { findCloseButton(itemView) }
    private val minusButton by lazy { findMinusButton(itemView) }
    val quantityText by lazy { findQuantityText(itemView) }
    private val plusButton by lazy { findPlusButton(itemView) }
    val priceText by lazy { findPriceText(itemView) }

    /**
     * Setting the listeners here makes the lazy button lookups resolve at construction.
     */
    init {
        closeButton.setOnClickListener { _ ->
            clickHandler?.let { it(adapterPosition, ClickAction.CLOSE) }
        }
        minusButton.setOnClickListener { _ ->
            clickHandler?.let { it(adapterPosition, ClickAction.MINUS) }
        }
        plusButton.setOnClickListener { _ ->
            clickHandler?.let { it(adapterPosition, ClickAction.PLUS) }
        }
    }

    private fun findQuantityText(itemView: View): TextView {
        return itemView.findViewById(ResourceIds.option_count)
    }

    private fun findTitle(itemView: View): TextView {
        return itemView.findViewById(ResourceIds.option_name)
    }

    private fun findCloseButton(itemView: View): View {
        return itemView.findViewById(ResourceIds.option_close_button)
    }

    private fun findPlusButton(itemView: View): View {
        return itemView.findViewById(ResourceIds.option_plus_button)
    }

    private fun findMinusButton(itemView: View): View {
        return itemView.findViewById(ResourceIds.option_minus_button)
    }

    private fun findPriceText(itemView: View): TextView {
        return itemView.findViewById(ResourceIds.option_price)
    }

    fun bind(option: PaymentOption) {
        title.text = option.name
        with(quantityText) {
            text = option.count.toString()
        }
        // A paymentPrice of 15000 with a count of 3 shows formatThousands(45000) followed by 원.
        priceText.text = "${FormatUtils.formatThousands(option.paymentPrice * option.count)}원"
    }
    /**
     * Tells the handler which of the three buttons was tapped.
     */
    enum class ClickAction { PLUS, MINUS, CLOSE }
}
