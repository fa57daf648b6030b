/*
 * Forwards a tag, null included, unchanged to the view model's push, letting UI code request it
 * through a plain function type.
 */
package com.ixverel.beautyplastic.compose.prepayment_event_purchased_detail

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventPurchasedDetailViewModel

internal class PrepaymentEventPurchasedDetailPushAction(
    private val viewModel: PrepaymentEventPurchasedDetailViewModel,
) : (String?) -> Unit {
    override operator fun invoke(tag: String?) {
        viewModel.push(tag)
    }
}
