/*
 * Puts benefit-calculator click tracking in front of the calculator model's existing detail
 * handler whenever the model is bound.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.event.EventBenefitCalculator
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventBenefitCalculatorHandler : ModelBinder<EventBenefitCalculator> {
    override fun bindWithContext(data: EventBenefitCalculator, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: EventBenefitCalculator, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // The earlier handler is kept so the tap still reaches it after tracking; binding the same
        // model again would add a second tracking call.
        val detailClick = data.detailHandler
        data.detailHandler = {
            EventTracker.instance.trackBenefitCalculatorClick()
            detailClick?.invoke(it)
        }
    }
}
