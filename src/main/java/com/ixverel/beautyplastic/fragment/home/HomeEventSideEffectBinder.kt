/*
 * Wraps a home event's click handler so each click first sends a tracking event with the view
 * model's service type and then runs any handler set before.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HomeEventSideEffectBinder : DataBinder<com.ixverel.beautyplastic.model.content.event.Event> {
    override fun bind(
        data: com.ixverel.beautyplastic.model.content.event.Event,
        context: Context,
        viewModel: ActionViewModel
    ) {
    }

    override fun bind(
        data: com.ixverel.beautyplastic.model.content.event.Event, viewModel: ActionViewModel
    ) {
        super.bind(data, viewModel)
        // The earlier handler is kept so the wrapper can pass its argument on; if it is null, only
        // the tracking event is sent.
        val detailHandler = data.detailHandler
        data.detailHandler = {
            EventTracker.shared.sendClickHomeEvent(
                data, (viewModel as? AppServiceTypeHolder)?.serviceType
            )
            detailHandler?.invoke(it)
        }
    }
}
