/*
 * Renders a payment summary row from a Payment model, formatting the original price, the negated
 * discount and the payment price with the shared price string. It also toggles the optional rows
 * for installment, voucher, points and insurance. bindByModel does all the work on each bind and
 * calls the private helpers for the installment check, the voucher row and the points row. The one
 * piece of state kept across binds is the layout's original before-price title, which is restored
 * whenever a non-onsite model is bound.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentAmountBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentAmountViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPaymentAmountBinding, Payment>(itemView) {

    /**
     * Holds the layout's own before-price title, captured on the first bind, so a recycled holder
     * can undo the onsite label.
     */
    private var defaultBeforePriceTitle: CharSequence? = null

    override fun bindByModel(data: Payment) {
        binding.paymentBeforePrice.text = String.format(
            Global.appContext.getString(R.string.text_price),
            StringUtil.toDefaultNumFormat(data.beforePrice ?: 0)
        )
        // The discount is negated before formatting, so 5000 is shown as the formatted value of
        // -5000.
        binding.paymentDiscountPrice.text = String.format(
            Global.appContext.getString(R.string.text_price),
            StringUtil.toDefaultNumFormat(-(data.discountPrice ?: 0))
        )

        // The elvis applies only to the else branch. For "payment.detail.amount" the value is
        // netPaymentPrice; for other types it is paymentPrice, or 0 when that is null.
        val paymentPrice =
            if (data.type == "payment.detail.amount") data.netPaymentPrice else data.paymentPrice ?: 0


        // Visibility depends on data.paymentPrice being non-null, even when the figure shown is
        // netPaymentPrice.
        data.paymentPrice?.let {
            setViewsVisible(binding.titlePaymentPrice, binding.badgeVat, binding.paymentPrice)
            binding.paymentPrice.text = String.format(
                Global.appContext.getString(R.string.text_price),
                StringUtil.toDefaultNumFormat(paymentPrice)
            )
        } ?: kotlin.run {
            setViewsGone(binding.titlePaymentPrice, binding.badgeVat, binding.paymentPrice)
        }

        // The six-month installment price is only shown from 50,000 upwards
        if (isShowInstallmentPrice(data) && paymentPrice >= 50000) {
            // The six-month format string is filled first, then wrapped in parentheses. A price of
            // 49,999 falls below the threshold, so this row stays hidden.
            setViewsVisible(binding.installmentPrice)
            binding.installmentPrice.text = String.format(
                "(%s)",
                String.format(
                    Global.appContext.getString(R.string.format_installment_price_six_month),
                    StringUtil.toInstallmentPriceFormat(paymentPrice)
                )
            )
        } else {
            setViewsGone(binding.installmentPrice)
        }

        // An expanded model shows the breakdown rows. A collapsed one hides all five groups,
        // whatever their values.
        if (data.isCollapsed.not()) {
            setViewsVisible(binding.groupBeforePrice)
            setViewsVisible(binding.groupPaymentDiscountPrice)

            if (data.sideEffectInsuranceAgree == 1) {
                setViewsVisible(binding.groupFreeInsuranceSideEffect)
            } else {
                setViewsGone(binding.groupFreeInsuranceSideEffect)
            }

            // The voucher amount comes from a different field depending on the model type. A null
            // amount hides the voucher group.
            val discountAmount =
                if (data.type == "payment.detail.amount") data.discountVoucherInfo?.discountVoucher?.discountAmount else data.discountVoucherDiscountAmount
            discountAmount?.let { setDiscountVoucherView(discountAmount) } ?: kotlin.run {
                setViewsGone(binding.groupDiscountVoucher)
            }

            setupDiscountPointView(data.pointInfo)

        } else {
            setViewsGone(binding.groupBeforePrice)
            setViewsGone(binding.groupPaymentDiscountPrice)
            setViewsGone(binding.groupDiscountVoucher)
            setViewsGone(binding.groupDiscountPoint)
            setViewsGone(binding.groupFreeInsuranceSideEffect)
        }

        // This runs after the collapse branch so that the onsite case can hide the discount and
        // point groups even when the expanded branch just showed them.
        if (defaultBeforePriceTitle == null) defaultBeforePriceTitle = binding.titlePaymentBeforePrice.text
        if (data.isOnsitePayment) {
            binding.titlePaymentBeforePrice.text = "결제 금액"
            setViewsGone(binding.groupPaymentDiscountPrice)
            setViewsGone(binding.groupDiscountPoint)
        } else {
            binding.titlePaymentBeforePrice.text = defaultBeforePriceTitle
        }
    }

    /**
     * The installment row is allowed only for "payment.detail.amount" models that carry no voucher
     * discount amount.
     */
    private fun isShowInstallmentPrice(payment: Payment): Boolean =
        (payment.type == "payment.detail.amount" && payment.discountVoucherInfo?.discountVoucher?.discountAmount == null)


    /**
     * An amount of zero or less hides the voucher row. A positive amount is shown negated, so 3000
     * appears as the formatted value of -3000.
     */
    private fun setDiscountVoucherView(amount: Int) {
        if (amount > 0) {
            setViewsVisible(binding.groupDiscountVoucher)
            binding.paymentDiscountVoucher.text = String.format(
                Global.appContext.getString(R.string.text_price),
                StringUtil.toDefaultNumFormat(-amount)
            )
        } else {
            setViewsGone(binding.groupDiscountVoucher)
        }
    }

    /**
     * The points row is hidden when pointInfo is null or applyDiscountPoint is not positive.
     * Otherwise the points are shown negated.
     */
    private fun setupDiscountPointView(pointInfo: PointInfo?) {
        pointInfo?.let {
            if (it.applyDiscountPoint > 0) {
                setViewsVisible(binding.groupDiscountPoint)
                binding.paymentDiscountPoint.text =
                    StringUtil.toPriceString(-it.applyDiscountPoint)
            } else {
                setViewsGone(binding.groupDiscountPoint)
            }
        } ?: kotlin.run {
            setViewsGone(binding.groupDiscountPoint)
        }
    }

    override fun createBinding(itemView: View): ViewholderPaymentAmountBinding {
        return ViewholderPaymentAmountBinding.bind(itemView)
    }

}
