/*
 * Shows a DiscountVoucher on a three-text card. The discount amount goes through
 * FormatUtils.formatThousands, the minimum purchase through formatWonAmount, and the expiry date
 * through DateUtils with the "yy.MM.dd HH:mm" pattern. Each value is placed into its own string
 * resource, and each bind sets all three texts.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.view.View
import app.resources3.ResourceIds2
import app.ui.binding.ThreeTextCardBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class DiscountVoucherViewHolder(itemView: View) : BindingViewHolder<ThreeTextCardBinding>(itemView) {

    fun bindVoucher(data: DiscountVoucher) {
        binding.primaryText.text = itemView.context.getString(
            R.string.discount_amount_format,
            FormatUtils.instance.formatThousands(data.discountAmount)
        )
        binding.tertiaryText.text = itemView.context.getString(
            R.string.minimum_purchase_format,
            FormatUtils.instance.formatWonAmount(data.minimumPurchaseAmount)
        )
        binding.secondaryText.text = itemView.context.getString(
            R.string.expiry_date_format,
            DateUtils.formatDate("yy.MM.dd HH:mm", data.expiryDate)
        )
    }

    override fun createBinding(itemView: View): ThreeTextCardBinding {
        return ThreeTextCardBinding.bind(itemView)
    }

    override fun bindItem(model: Model) {
        // The unchecked cast throws ClassCastException if the adapter routes any other Model type
        // to this holder.
        bindVoucher(model as DiscountVoucher)
    }
}
