/*
 * Adds a "review_scheme" handler to prepayment events that hands the event's reviewScheme to
 * navigateToUrl.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Context
import app.core.ModelBinder
import navigation.navigateToUrl
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PrepaymentEventReviewBinder: ModelBinder<PrepaymentEvent> {
    override fun supports(model: Model) = super.supports(model)
    override fun bind(data: PrepaymentEvent, context: Context, viewModel: ActionViewModel) { /* no-op */ }
    override fun attachDetailHandler(data: PrepaymentEvent, viewModel: ActionViewModel) {
        // Reads reviewScheme from the model passed at call time, not from data, and requires that
        // model to be a PrepaymentEvent.
        data.handlers["review_scheme"] = {
            navigateToUrl(viewModel, (it as PrepaymentEvent).reviewScheme)
        }
    }

}
