/*
 * Attaches a detail handler to a PaymentOption so that selecting it opens the refund detail for
 * that option. The Context overload goes through RedirectHelper; the view-model overload goes
 * through viewModel.navigate and NavHelper.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import navigation.navigate
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.payment.RefundType

class PaymentOptionBinder : DataBinder<PaymentOption> {
    
    override fun bind(data: PaymentOption, context: Context, viewModel: ActionViewModel) {
        // Replaces any earlier handler, and the lambda keeps a reference to context for as long as
        // data holds it.
        data.detailHandler = {
            if (it is PaymentOption) {
                RedirectHelper.goPrepaymentRefundDetail(context, it, RefundType.PREPAYMENT_EVENT)
            }
        }
    }
    
    override fun bind(data: PaymentOption, viewModel: ActionViewModel) {
        // This overload needs no Context.
        data.detailHandler = {
            if (it is PaymentOption) {
                viewModel.navigate {
                    NavHelper.goRefundDetail(it)
                }
            }
        }
    }
}
