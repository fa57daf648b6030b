/*
 * Handles an accepted prepayment event ask. It calls onSuccess, sends prepayment apply tracking
 * and then stores the raw response body in the view model's responseVariable, in that order.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker

import retrofit2.Response

internal class EventAskViewModelSubmitAskPrepaymentEvent2(
    private val onSuccess: () -> Unit,
    private val event: PrepaymentEvent,
    private val viewModel: EventAskViewModel
) : (Response<String>) -> Unit
{
    override operator fun invoke(response: Response<String>) {
        onSuccess()

        EventTracker.shared.sendPrepaymentEventApply(event)

        viewModel.responseVariable.set(response.body())
    }
}
