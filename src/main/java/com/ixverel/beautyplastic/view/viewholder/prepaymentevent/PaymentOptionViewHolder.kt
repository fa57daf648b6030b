/*
 * Shows one payment option's name, price and count, putting numbers formatted by
 * StringUtil.toDefaultNumFormat into resource format strings. When availablePurchase is false, the
 * three texts are struck through and greyed and the not-available message is shown. Otherwise the
 * strikethrough flag is cleared, the text turns grey_800 and the message is hidden. Both branches
 * set every affected property, so a recycled holder never keeps the other state.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentOptionBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentOptionViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPaymentOptionBinding, PaymentOption>(itemView) {

    private val optionName by lazy {
        binding.optionName
    }

    private val optionPrice by lazy {
        binding.optionPrice
    }

    private val optionCount by lazy {
        binding.optionCount
    }

    private val notAvailablePurchaseMessageTextView by lazy {
        binding.notAvailablePurchaseMessage
    }

    override fun createBinding(itemView: View): ViewholderPaymentOptionBinding = ViewholderPaymentOptionBinding.bind(itemView)

    override fun bindByModel(data: PaymentOption) {
        optionName.text = data.name

        // The resource string is the format pattern and the formatted number is its single
        // argument; the count below is built the same way.
        optionPrice.text = Global.appContext.getString(R.string.text_price).run {
            String.format(
                this,
                StringUtil.toDefaultNumFormat(data.paymentPrice)
            )
        }

        optionCount.text = Global.appContext.getString(R.string.format_option_count).run {
            String.format(
                this,
                StringUtil.toDefaultNumFormat(data.count)
            )
        }

        // Only an explicit false greys the option; null and true both go to the available branch.
        if (data.availablePurchase == false) {
            // An extension lambda lets the same two steps run on all three TextViews. OR adds the
            // strikethrough bit without touching the view's other paint flags.
            val setupFlagStrikethroughSpan: TextView.() -> Unit = {
                this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                this.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_500))
            }
            optionName.setupFlagStrikethroughSpan()
            optionPrice.setupFlagStrikethroughSpan()
            optionCount.setupFlagStrikethroughSpan()

            // Paired with setViewsGone in the else branch, so each bind settles the message view's
            // visibility either way.
            setViewsVisible(notAvailablePurchaseMessageTextView)
        } else {
            // Masking out strikethrough keeps the view's other paint flags and removes strikethrough
            // left over from a recycled holder.
            val clearFlagStrikethroughSpan: TextView.() -> Unit = {
                this.paintFlags = this.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                this.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_800))
            }
            optionName.clearFlagStrikethroughSpan()
            optionPrice.clearFlagStrikethroughSpan()
            optionCount.clearFlagStrikethroughSpan()

            setViewsGone(notAvailablePurchaseMessageTextView)
        }
    }
}
