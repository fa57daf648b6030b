/*
 * Binds one PaymentOption row: option number, name, an optional discount badge with the original
 * price struck through, the final price in won, and a row click. A click passes the option to its
 * detailHandler. Discount views and the paint flag are set on both branches, so a recycled row
 * never keeps another option's discount styling.
 */
package prepayment

import android.graphics.Paint
import android.view.View
import app.ui.binding.StatsPanelBinding2
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentOptionHolder(itemView: View) : BindingViewHolder<StatsPanelBinding2>(itemView) {
    override fun bindItem(model: Model) {
        bindOption(model as PaymentOption)
    }

    private val viewBinding: StatsPanelBinding2 get() = binding

    override fun createBinding(itemView: View) = StatsPanelBinding2.bind(itemView)

    fun bindOption(data: PaymentOption) {
        viewBinding.arrow.text = "옵션 ${data.optionNumber}"
        viewBinding.subtitle.text = data.name

        val discountRateView = viewBinding.badge
        val beforePriceView = viewBinding.title
        val discountLayout = viewBinding.content
        // A null or non-positive discountRate hides the whole discount area; for example, a rate
        // of 15 shows 15% next to the struck-through beforePrice.
        if ((data.discountRate ?: 0) > 0) {
            discountRateView.text = data.discountRate.toString() + "%"
            beforePriceView.text = FormatUtils.formatThousands(data.beforePrice ?: 0).toString()

            discountRateView.visibility = View.VISIBLE
            beforePriceView.visibility = View.VISIBLE

            val paint = beforePriceView.paintFlags
            // The strike-through bit is ORed in here and masked out in the other branch, leaving
            // the view's remaining paint flags unchanged.
            beforePriceView.paintFlags = paint or Paint.STRIKE_THRU_TEXT_FLAG

            discountLayout.visibility = View.VISIBLE
        } else {
            discountRateView.visibility = View.GONE
            beforePriceView.visibility = View.GONE

            val paint = beforePriceView.paintFlags
            beforePriceView.paintFlags = paint and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            discountLayout.visibility = View.GONE
        }

        viewBinding.icon.text = "${FormatUtils.formatThousands(data.paymentPrice)}원"

        // The listener is replaced on every bind, so a click always reports the option bound most
        // recently.
        itemView.setOnClickListener {
            dispatchDetailClick(data, it)
        }
    }

    private fun dispatchDetailClick(option: PaymentOption, view: View) {
        // A null detailHandler makes the click do nothing.
        option.detailHandler?.invoke(option)
    }
}
