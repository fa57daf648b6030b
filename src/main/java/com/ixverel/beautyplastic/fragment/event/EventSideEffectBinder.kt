/*
 * Wraps each event's detail handler so that a click on an event with isAd == true first sends an
 * ad-click event, then runs the previous handler with the same event.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context

import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventSideEffectBinder : DataBinder<Event> {
    override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: Event, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // Ad events are tracked before the original handler runs
        val detailHandler = data.detailHandler
        data.detailHandler = {
            if(data.isAd == true) {
                // A null eventId is passed as a null id, and the service type is null when the
                // view model is not an AppServiceTypeHolder.
                EventTracker.shared.sendClickEventAd(data.eventId?.toString(), (viewModel as? AppServiceTypeHolder)?.serviceType)
            }

            detailHandler?.invoke(data)
        }
    }
}
