/*
 * Fills one discount-voucher row from a DiscountVoucher. The binding is built from the item view,
 * and each bind fills three text fields by passing formatted model values into format string
 * resources.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentDiscountVoucherBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentDiscountVoucherViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentDiscountVoucherBinding, DiscountVoucher>(itemView) {

    /**
     * Binds to the already inflated item view rather than inflating a new layout, so the holder
     * reuses the view the adapter created.
     */
    override fun createBinding(itemView: View): ViewholderPrepaymentDiscountVoucherBinding {
        return ViewholderPrepaymentDiscountVoucherBinding.bind(itemView)
    }

    override fun bindByModel(data: DiscountVoucher) {
        binding.discountPrice.text = itemView.context.getString(
            R.string.format_discount,
            StringUtil.toDefaultNumFormat(data.discountAmount)
        )
        binding.minimumPrice.text = itemView.context.getString(
            R.string.format_available_for_payment_more_than,
            StringUtil.toPriceString(data.minimumPurchaseAmount)
        )
        // The expiry is printed with a two-digit year, dot separators and 24-hour time.
        binding.expire.text = itemView.context.getString(
            R.string.format_until,
            DateUtil.convertDateToString("yy.MM.dd HH:mm", data.expiryAt)
        )
    }

}
