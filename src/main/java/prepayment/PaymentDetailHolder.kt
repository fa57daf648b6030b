/*
 * Renders a Payment's price breakdown: original price, negated discount, optional voucher and
 * point deductions, final total and an insurance footer. bindPayment fills the fixed labels first.
 * It then picks the visible groups from the payment type, the collapsed flag and whether the
 * payment is made on site; showDiscount and showPoints each toggle one group. Every group's
 * visibility is set on each bind, so a reused holder drops the previous payment's layout.
 * defaultBeforePriceTitle keeps labelEighth's original layout text so it can be restored after an
 * onsite payment replaced it.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.view.View
import app.resources3.ResourceIds2
import app.ui.binding.DetailDialogBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentDetailHolder(itemView: View) : BindingViewHolder<DetailDialogBinding>(itemView) {
    override fun bindItem(model: Model) {
        bindPayment(model as Payment)
    }

    private val viewBinding: DetailDialogBinding get() = binding

    private var defaultBeforePriceTitle: CharSequence? = null

    override fun createBinding(itemView: View) = DetailDialogBinding.bind(itemView)

    // 할인 설명 표시
    private fun showDiscount(discountAmount: Int) {
        // Zero or negative amounts hide the voucher row; for example, 3000 is passed to
        // formatThousands as -3000.
        if (discountAmount > 0) {
            showViews(viewBinding.tertiaryGroup)

            // 바우처 할인 금액은 (-)로 표기합니다.
            viewBinding.labelFifth.text = Global.getInstance().getString(R.string.price_format).format(
                FormatUtils.formatThousands(-discountAmount)
            )
        } else {
            goneViews(viewBinding.tertiaryGroup)
        }
    }

    // 포인트 사용 설명 표시
    private fun showPoints(pointInfo: PointInfo?) {
        // Needs a non-null PointInfo with a positive applyDiscountPoint, and the amount is shown
        // negated through formatWonAmount.
        if (pointInfo != null && pointInfo.applyDiscountPoint > 0) {
            showViews(viewBinding.secondaryGroup)
            viewBinding.labelThird.text = FormatUtils.formatWonAmount(-pointInfo.applyDiscountPoint)
        } else {
            goneViews(viewBinding.secondaryGroup)
        }
    }

    // 결제 금액 항목에 바우처 할인 금액이 없는지 여부
    private fun hasMissingVoucher(payment: Payment) = when (payment.type) {
        "payment.detail.amount" -> payment.discountVoucherInfo?.discountVoucher?.discountAmount == null
        else -> false
    }

    fun bindPayment(data: Payment) {
        viewBinding.labelSecond.text = Global.getInstance().getString(R.string.price_format).format(
            FormatUtils.formatThousands(data.beforePrice ?: 0)
        )

        // 할인 금액은 (-)로 표기합니다.
        viewBinding.labelFourth.text = Global.getInstance().getString(R.string.price_format).format(
            FormatUtils.formatThousands(-(data.discountPrice ?: 0))
        )

        // The payment.detail.amount type uses netPaymentPrice, and any other type uses
        // paymentPrice with null read as 0.
        val totalPrice = when (data.type) {
            "payment.detail.amount" -> data.netPaymentPrice
            else -> data.paymentPrice ?: 0
        }
        // The total rows depend on paymentPrice being non-null, even when the shown total comes
        // from netPaymentPrice.
        if (data.paymentPrice != null) {
            showViews(
                viewBinding.labelThirteenth, viewBinding.subtitleText, viewBinding.labelSeventh
            )

            viewBinding.labelSeventh.text = Global.getInstance().getString(R.string.price_format).format(
                FormatUtils.formatThousands(totalPrice)
            )
        } else {
            goneViews(viewBinding.labelThirteenth, viewBinding.subtitleText, viewBinding.labelSeventh)
        }

        // The extra amount label shows only for a detail.amount payment with no voucher amount and
        // a total of at least 50000; a total of 50000 shows it, while 49999 does not.
        if (hasMissingVoucher(data) && totalPrice >= 50000) {
            showViews(viewBinding.labelFirst)

            val suffixLabel = Global.getInstance().getString(R.string.amount_label_format).format(
                FormatUtils.formatWonAmount(totalPrice)
            )
            viewBinding.labelFirst.text = "(%s)".format(suffixLabel)
        } else {
            goneViews(viewBinding.labelFirst)
        }

        if (data.isCollapsed) {
            // Collapsed hides all breakdown groups, including the voucher, point and footer groups
            // that the other branch toggles one by one.
            goneViews(viewBinding.primaryGroup, viewBinding.extraGroup, viewBinding.tertiaryGroup,
                viewBinding.secondaryGroup, viewBinding.footerGroup)
        } else {
            showViews(viewBinding.primaryGroup, viewBinding.extraGroup)

            // The footer shows only when sideEffectInsuranceAgree is exactly 1.
            if (data.sideEffectInsuranceAgree != 1) {
                goneViews(viewBinding.footerGroup)
            } else {
                showViews(viewBinding.footerGroup)
            }

            // The voucher amount follows the same type split as totalPrice, so detail.amount
            // payments read it from the nested voucher info.
            val discountAmount = when (data.type) {
                "payment.detail.amount" -> {
                    data.discountVoucherInfo?.discountVoucher?.discountAmount
                }
                else -> data.discountVoucherDiscountAmount
            }

            // 바우처 할인 설명
            if (discountAmount != null) {
                showDiscount(discountAmount)
            } else {
                // Without a voucher amount the row is hidden directly, because showDiscount needs
                // a non-null Int.
                goneViews(viewBinding.tertiaryGroup)
            }

            // 포인트 사용 설명
            showPoints(data.pointInfo)
        }

        // The text is captured on the first bind, before any onsite bind changes it, so every
        // later bind can restore the layout's own title.
        if (defaultBeforePriceTitle == null) defaultBeforePriceTitle = viewBinding.labelEighth.text
        if (data.isOnsitePayment) {
            viewBinding.labelEighth.text = "결제 금액"
            // This runs after the collapse logic and overrides it, hiding extraGroup and
            // secondaryGroup for onsite payments even when the row is expanded.
            goneViews(viewBinding.extraGroup)
            goneViews(viewBinding.secondaryGroup)
        } else {
            viewBinding.labelEighth.text = defaultBeforePriceTitle
        }
    }
}
