/*
 * Sets an OnsitePayment's two click handlers to navigate through the view model. The detail
 * handler opens the payment's own scheme, and the hospital handler opens its hospital's scheme.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.OnsitePayment
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder
import app.sideeffect3.navigateScheme

class OnsitePaymentBinder : ModelBinder<OnsitePayment> {

    override fun bindWithContext(data: OnsitePayment, context: Context, viewModel: ActionViewModel) {
        // Both lambdas capture data, so each scheme is read when the click happens, not when
        // binding happens.
        data.detailHandler = {
            navigatePayment(viewModel, data, it)
        }
        data.hospitalDetailHandler = {
            navigatePaymentHospital(viewModel, data)
        }
    }

    private fun navigatePayment(viewModel: ActionViewModel, model: OnsitePayment, it: Model) {
        viewModel.navigateScheme(model.scheme)
    }

    private fun navigatePaymentHospital(viewModel: ActionViewModel, model: OnsitePayment) {
        viewModel.navigateScheme(model.hospital.scheme)
    }
}
