/*
 * Passes each tag, possibly null, straight to the view model's push; it adds no filtering or state
 * of its own.
 */
package com.ixverel.beautyplastic.compose.prepayment_event_purchased_detail

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventRefundDetailViewModel

internal class PrepaymentEventRefundDetailPushAction(
    private val viewModel: PrepaymentEventRefundDetailViewModel,
) : (String?) -> Unit {
    override operator fun invoke(tag: String?) {
        viewModel.push(tag)
    }
}
