/*
 * Binds an OnsitePayment so that tapping the card or its hospital pushes the matching scheme
 * through the view model.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.prepaymentevent.OnsitePayment
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class OnsitePaymentDataBinder: DataBinder<OnsitePayment> {
    override fun bind(data: OnsitePayment, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.push(data.scheme)
        }
        data.hospitalDetailHandler = {
            viewModel.push(data.hospital.scheme)
        }
    }
}
