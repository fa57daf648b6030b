/*
 * Routes taps on a payment option model to the screen's goToPaymentOption callback.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PaymentOptionBinder(private val goToPaymentOption: (PaymentOption) -> Unit) :
    ModelBinder<PaymentOption> {

    override fun supports(model: Model) = super.supports(model)

    override fun bind(data: PaymentOption, context: Context, viewModel: ActionViewModel) { /* no-op */ }

    override fun attachDetailHandler(data: PaymentOption, viewModel: ActionViewModel) {
        // The handler forwards the model it is invoked with, not data. A non-PaymentOption
        // argument is dropped by the safe cast.
        data.detailHandler = { (it as? PaymentOption)?.let { goToPaymentOption.invoke(it) } }
    }
}
