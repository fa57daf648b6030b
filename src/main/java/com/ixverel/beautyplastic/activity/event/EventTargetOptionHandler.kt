/*
 * Makes a tap on an event target option open the payment option flow on the event detail view
 * model, passing along the two result launchers the handler was built with.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventTargetOption
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel

class EventTargetOptionHandler(
    private val eventAskResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val eventOptionResultLauncher: ActivityResultLauncher<Intent>? = null,
) : ModelBinder<EventTargetOption> {
    override fun bindWithContext(data: EventTargetOption, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: EventTargetOption, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // Replaces any earlier detail handler instead of chaining it; under any other view model
        // the tap does nothing, and null launchers are passed through unchanged.
        data.detailHandler = {
            when (viewModel) {
                is EventDetailViewModel -> {
                    viewModel.goPaymentOption(
                        option = data.option,
                        eventAskResultLauncher = eventAskResultLauncher,
                        eventOptionResultLauncher = eventOptionResultLauncher
                    )
                }
            }
        }
    }
}
