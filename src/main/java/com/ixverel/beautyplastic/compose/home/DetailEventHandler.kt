/*
 * Binds an Event to a MemoViewModel. It runs the base attach, then chains handleEventDetail after
 * any detail handler the event already had. onBind ignores the context and forwards to attach.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

import app.core.ModelBinder

class DetailEventHandler : ModelBinder<Event> {

    override fun canHandle(model: Model): Boolean {
        return super.canHandle(model)
    }

    override fun onBind(data: Event, context: Context, viewModel: MemoViewModel) {
        attach(data, viewModel)
    }

    override fun attach(data: Event, viewModel: MemoViewModel) {
        super.attach(data, viewModel)
        // The prior handler is captured before reassignment so it still runs first; if it is null,
        // only handleEventDetail runs.
        val old = data.detailHandler
        // Wrap the existing detail handler so the event detail is also handled here
        data.detailHandler = {
            old?.invoke(it)
            handleEventDetail(it, viewModel)
        }
    }
}
