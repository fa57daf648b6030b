/*
 * Adapts the view model's push into a nullable-string callback, so composables can trigger it
 * without holding the view model.
 */
package com.ixverel.beautyplastic.compose.onsite_payment_detail

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.OnsitePaymentDetailViewModel

internal class OnsitePaymentDetailPushAction(
    private val viewModel: OnsitePaymentDetailViewModel,
) : (String?) -> Unit {
    override operator fun invoke(tag: String?) {
        viewModel.push(tag)
    }
}
