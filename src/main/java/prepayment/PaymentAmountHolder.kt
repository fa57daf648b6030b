/*
 * Shows a Payment's method name and formatted price, plus a card detail line only when the payment
 * has card info. The three text views are resolved lazily from the StatsBinding on first use and
 * reused on later binds.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.view.View
import app.resources3.ResourceIds2
import app.ui.binding.StatsBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentAmountHolder(itemView: View) : BindingViewHolder<StatsBinding>(itemView) {
    override fun bindItem(model: Model) {
        bindPayment(model as Payment)
    }

    private val viewBinding: StatsBinding get() = binding

    private val titleView by lazy { viewBinding.thirdText }

    private val priceView by lazy { viewBinding.secondText }

    private val detailView by lazy { viewBinding.firstText }

    override fun createBinding(itemView: View) = StatsBinding.bind(itemView)

    fun bindPayment(data: Payment) {
        titleView.text = data.paymentMethod
        // A null paymentPrice is shown as 0, and the thousands-formatted value is placed into the
        // price_format string resource.
        priceView.text = Global.getInstance().getString(R.string.price_format).format(
            FormatUtils.formatThousands(data.paymentPrice ?: 0)
        )

        if (data.hasCardInfo) {
            showViews(detailView)
            // The detail line reads as cardName(cardNumber) | cardPaymentType.
            detailView.text = "%s(%s) | %s".format(
                data.cardName, data.cardNumber, data.cardPaymentType
            )
        } else {
            // The old detail text is not cleared here; the view is only hidden.
            goneViews(detailView)
        }
    }
}
