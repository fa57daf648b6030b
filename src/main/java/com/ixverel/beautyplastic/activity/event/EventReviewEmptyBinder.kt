/*
 * Makes an empty-review placeholder open the event ask screen when tapped. It uses the event
 * currently loaded in an event detail screen and forwards the optional result launcher given at
 * construction. bind only installs the handler, and canBind defers entirely to the interface
 * default.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventReviewEmpty
import androidx.activity.result.ActivityResultLauncher

internal class EventReviewEmptyBinder(
    private val eventAskResultLauncher: ActivityResultLauncher<android.content.Intent>? = null
) : ModelBinder<EventReviewEmpty> {
    override fun bindHandlers(data: EventReviewEmpty, viewModel: ActionViewModel) {
        super.bindHandlers(data, viewModel)
        data.detailHandler = {
            openEventAskResult(viewModel)
        }
    }

    private fun openEventAskResult(viewModel: ActionViewModel) {
        // The tap does nothing if the handler runs against any other view model or if no event has
        // loaded yet.
        if (viewModel !is EventDetailViewModel) return
        val event = viewModel.uiState.value.content.event ?: return
        viewModel.goEventAsk(event, eventAskResultLauncher = eventAskResultLauncher)
    }

    override fun bind(data: EventReviewEmpty, context: Context, viewModel: ActionViewModel) {
        bindHandlers(data, viewModel)
    }

    override fun canBind(model: Model): Boolean {
        return super.canBind(model)
    }
}
