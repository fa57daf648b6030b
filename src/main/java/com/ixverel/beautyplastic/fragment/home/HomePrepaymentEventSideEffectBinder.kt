/*
 * Adds home click tracking to a prepayment event by wrapping its detail handler. Only the
 * view-model bind sets this up; the context bind does nothing.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context

import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HomePrepaymentEventSideEffectBinder: DataBinder<PrepaymentEvent> {
    override fun bind(data: PrepaymentEvent, context: Context, viewModel: ActionViewModel) {

    }

    override fun bind(data: PrepaymentEvent, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // The handler is saved before it is replaced, so the wrapper can still call it after
        // tracking; it may be null. Binding twice wraps again and sends two tracking calls per
        // tap.
        val oldDetailHandler = data.detailHandler
        data.detailHandler = {
            EventTracker.shared.sendClickHomeEvent(data, (viewModel as? AppServiceTypeHolder)?.serviceType)
            oldDetailHandler?.invoke(it)
        }
    }
}
