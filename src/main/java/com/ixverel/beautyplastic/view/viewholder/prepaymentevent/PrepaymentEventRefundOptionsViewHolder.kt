/*
 * Lists the refundable payment options with a select-all toggle and keeps the Refund's totals in
 * step with which options are checked. addAvailableRefundOptions inflates one row per
 * PaymentOption and binds it through PrepaymentEventOptionPriceViewHolder. It then gives the
 * option a handler that adds or subtracts that option's amounts on the shared Refund and refreshes
 * select-all. Clicking select-all calls onCheckedViewChangeHandler on each option whose state
 * differs from the target state. The Refund and its options are mutated in place, so other holders
 * bound to the same Refund see the new totals.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentRefundOptionsBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventRefundOptionsViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderPrepaymentRefundOptionsBinding, Refund>(itemView) {

    override fun createBinding(itemView: View): ViewholderPrepaymentRefundOptionsBinding = ViewholderPrepaymentRefundOptionsBinding.bind(itemView)

    private val selectAllCheckBox: TextViewCompatTint by lazy {
        binding.refundSelectAll
    }

    private val availableRefundOptionsView: LinearLayoutCompat by lazy {
        binding.availableRefundOptions
    }

    /**
     * A null paymentOptions list leaves the container empty after it is cleared.
     */
    private fun addAvailableRefundOptions(refund: Refund) {
        availableRefundOptionsView.removeAllViews()

        // For each price field, the handler adds the option's amount when checked and subtracts it
        // when unchecked, with null treated as 0. For example, a refund beforePrice of 10000 and
        // an option beforePrice of 30000 give 40000 on check and 10000 again on uncheck.
        refund.paymentOptions?.asSequence()?.map { option ->
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.viewholder_prepayment_event_option_price, availableRefundOptionsView, false)
            val holder = PrepaymentEventOptionPriceViewHolder(view)

            holder.bindData(option)

            // Keep the select-all state and the refund totals in sync with this option
            option.onIsCheckedChangeHandler = { isChecked ->
                changeSelectAll(refund.paymentOptions)
                refund.beforePrice = if(isChecked) (refund.beforePrice ?: 0) + (option.beforePrice ?: 0)
                                else (refund.beforePrice ?: 0) - (option.beforePrice ?: 0)
                refund.discountPrice = if(isChecked) (refund.discountPrice ?: 0) + (option.discountPrice ?: 0)
                                else (refund.discountPrice ?: 0) - (option.discountPrice ?: 0)
                refund.paymentPrice = if(isChecked) (refund.paymentPrice ?: 0) + (option.paymentPrice)
                                else (refund.paymentPrice ?: 0) - (option.paymentPrice)
                refund.discountVoucherDiscountAmount = if(isChecked) (refund.discountVoucherDiscountAmount ?: 0) + (option.discountVoucherDiscountAmount ?: 0)
                                else (refund.discountVoucherDiscountAmount ?: 0) - (option.discountVoucherDiscountAmount ?: 0)
                if(refund.pointInfo == null) {
                    // A PointInfo is created when absent, so the point discount has somewhere to
                    // accumulate.
                    refund.pointInfo = PointInfo()
                }
                refund.pointInfo?.applyDiscountPoint = if(isChecked) (refund.pointInfo?.applyDiscountPoint ?: 0) + (option.pointDiscountAmount ?: 0)
                                                    else (refund.pointInfo?.applyDiscountPoint ?: 0) - (option.pointDiscountAmount ?: 0)

                // notify any changes.
                refund.runUpdate()
            }

            // The row view returned here is added to the container in option order.
            holder.itemView
        }?.forEach {
            availableRefundOptionsView.addView(it)
        }
    }

    /**
     * all() is true on an empty list, so no options marks select-all as selected; a null list
     * counts as not selected.
     */
    private fun changeSelectAll(paymentOptions: List<PaymentOption>?) {
        val isAllChecked = paymentOptions?.all { it.isChecked } ?: false
        selectAllCheckBox.isSelected = isAllChecked
    }

    override fun bindByModel(data: Refund) {
        // bind event
        selectAllCheckBox.setOnClickListener {
            // The target state is the opposite of select-all's current state: when it is selected,
            // a click unchecks everything.
            val isChecked = !selectAllCheckBox.isSelected
            data.paymentOptions?.forEach {
                // Options already in the target state are skipped, and an option with a null
                // handler is skipped through ?.invoke.
                if(it.isChecked != isChecked){
                   it.onCheckedViewChangeHandler?.invoke(isChecked)
                }
            }
        }
        // Select-all is set from the current options before their rows are rebuilt.
        changeSelectAll(data.paymentOptions)
        addAvailableRefundOptions(data)
    }
}
