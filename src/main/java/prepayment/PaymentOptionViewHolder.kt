/*
 * Shows a PaymentOption as three texts: the name, the payment price inside the
 * payment_price_format resource, and the count inside the count_format resource, with both numbers
 * passed through formatThousands. When availablePurchase is false, all three texts are struck
 * through and greyed and the tag view is shown. Otherwise the strike and the grey colour are
 * removed and the tag is hidden. Since holders are reused, clearStrikeThrough has to undo
 * everything applyStrikeThrough sets.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.ui.binding.TintTextBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentOptionViewHolder(itemView: View) : BindingViewHolder<TintTextBinding>(itemView) {

    private val titleText: AppCompatTextView by lazy { binding.slideText }

    private val discountText: AppCompatTextView by lazy { binding.titleText }

    private val priceText: AppCompatTextView by lazy { binding.contentText }

    private val tagView: TextViewCompatTint by lazy { binding.topText }


    /**
     * ORs in the strike-through bit so the other paint flags stay, then sets the disabled colour.
     */
    private fun applyStrikeThrough(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.setTextColor(
            ContextCompat.getColor(
                Global.appContext(),
                R.color.disabled_text
            )
        )
    }

    private fun clearStrikeThrough(textView: TextView) {
        // Removes only the strike-through bit and keeps the other paint flags.
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        textView.setTextColor(
            ContextCompat.getColor(
                Global.appContext(),
                R.color.default_text
            )
        )
    }

    fun bindPaymentOption(data: PaymentOption) {
        titleText.text = data.name
        // The raw resource string is filled with String.format using the formatted number, not
        // passed through getString's format arguments.
        discountText.text = String.format(
            Global.appContext().getString(R.string.payment_price_format),
            FormatUtils.instance.formatThousands(data.paymentPrice)
        )
        priceText.text = String.format(
            Global.appContext().getString(R.string.count_format),
            FormatUtils.instance.formatThousands(data.count)
        )

        // Comparing with false sends null to the else branch, so an option with availablePurchase
        // null is shown as available, just as one with true is.
        if (data.availablePurchase == false) {
            applyStrikeThrough(titleText)
            applyStrikeThrough(discountText)
            applyStrikeThrough(priceText)
            showViews(tagView)
        } else {
            clearStrikeThrough(titleText)
            clearStrikeThrough(discountText)
            clearStrikeThrough(priceText)
            goneViews(tagView)
        }
    }

    override fun createBinding(itemView: View): TintTextBinding {
        return TintTextBinding.bind(itemView)
    }

    /**
     * The unchecked cast throws ClassCastException if the adapter passes any Model other than a
     * PaymentOption.
     */
    override fun bindItem(model: Model) {
        bindPaymentOption(model as PaymentOption)
    }
}
