/*
 * Lists a Refund's payment options under a select-all box and keeps the refund's totals in step
 * with which options are checked. Each bind rebuilds the option rows and sets a handler on every
 * option model. When that handler fires, it refreshes the select-all box and moves the option's
 * amounts in or out of the refund totals. A click never sets the box directly; it follows the
 * options through that handler.
 */
package prepayment

import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ToolbarSectionBinding
import com.ixverel.beautyplastic.R

class RefundOptionsViewHolder(itemView: View) : BindingViewHolder<ToolbarSectionBinding>(itemView) {

    private val selectAllBox by lazy { binding.tintLabel }
    private val optionContainer by lazy { binding.container }

    override fun createBinding(itemView: View): ToolbarSectionBinding = ToolbarSectionBinding.bind(itemView)

    override fun bindItem(item: Model) {
        item as Refund
        bindRefund(item)
    }

    fun bindRefund(refund: Refund) {
        selectAllBox.setOnClickListener { onSelectAllClick(refund, it) }

        // The box is selected when no option is unchecked, which includes an empty list; a null
        // list leaves it unselected.
        updateSelectAllState(refund.paymentOptions)

        bindOptions(refund)
    }

    private fun onSelectAllClick(refund: Refund, view: View) {
        // The target is the opposite of the box's state, so clicking a selected box unchecks every
        // option and otherwise checks them all.
        val isSelectedAll = !selectAllBox.isSelected

        // Only options whose state differs from the target are toggled
        refund.paymentOptions?.forEach {
            if (it.isChecked != isSelectedAll) {
                // Skipping options already at the target keeps applyOptionTotals from counting an
                // option twice; isChecked is set before the handler so updateSelectAllState sees
                // the new state.
                it.isChecked = isSelectedAll
                it.onCheckedViewChangeHandler?.invoke(isSelectedAll)
            }
        }
    }

    private fun bindOptions(refund: Refund) {
        // Rows from an earlier bind are cleared first; otherwise a recycled holder would keep them
        // beside the new ones.
        optionContainer.removeAllViews()

        refund.paymentOptions?.asSequence()
            ?.map { createOptionView(refund, it) }
            ?.forEach { optionContainer.addView(it) }
    }

    private fun createOptionView(refund: Refund, option: PaymentOption): View {
        val optionView = LayoutInflater
            .from(itemView.context)
            .inflate(R.layout.item_prepayment_option, optionContainer, false)

        val holder = PaymentOptionViewHolder(optionView)
            .also { it.bindPaymentOption(option) }

        // Replaces any handler left on the option by an earlier bind, so totals go to the refund
        // bound now.
        option.onCheckedViewChangeHandler = { isChecked ->
            applyOptionTotals(refund, option, isChecked)
        }

        return holder.itemView
    }

    // Adds or subtracts the option's amounts from the refund totals
    private fun applyOptionTotals(refund: Refund, option: PaymentOption, isChecked: Boolean) {
        updateSelectAllState(refund.paymentOptions)

        refund.apply {
            // Each call shifts the totals by the option's amounts, with null counted as 0:
            // paymentPrice 50000 with an option of 20000 becomes 30000 on uncheck and 50000 again
            // on check.
            beforePrice = (beforePrice ?: 0) + if (isChecked) (option.beforePrice ?: 0) else -(option.beforePrice ?: 0)
            discountPrice = (discountPrice ?: 0) + if (isChecked) (option.discountPrice ?: 0) else -(option.discountPrice ?: 0)
            paymentPrice = (paymentPrice ?: 0) + if (isChecked) option.paymentPrice else -option.paymentPrice

            discountVoucherDiscountAmount =
                (discountVoucherDiscountAmount ?: 0) + if (isChecked) (option.discountVoucherDiscountAmount
                    ?: 0) else -(option.discountVoucherDiscountAmount ?: 0)

            if (pointInfo == null) {
                pointInfo = PointInfo()
            }
            pointInfo?.also {
                it.applyDiscountPoint =
                    (pointInfo?.applyDiscountPoint ?: 0) + if (isChecked) (option.pointDiscountAmount
                        ?: 0) else -(option.pointDiscountAmount ?: 0)
            }

            invokeUpdateHandler()
        }
    }

    // Selected only when every option is checked
    private fun updateSelectAllState(options: List<PaymentOption>?) {
        selectAllBox.isSelected = options?.none { !it.isChecked } ?: false
    }
}
