/*
 * Wraps a PrepaymentReview's detail handler so that each click is first recorded with the review's
 * id and then passed on to whatever handler was there before.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PrepaymentReviewHandler : ModelBinder<PrepaymentReview> {
    companion object {
        private fun trackReviewAndInvoke(
            review: PrepaymentReview,
            callback: ((Model) -> Unit)?,
            model: Model
        ) {
            EventTracker.trackReviewClick(review.id)
            // Tracking still happens when no earlier handler exists; the ?. call then skips the
            // invocation.
            callback?.invoke(model)
        }
    }

    override fun setDetailHandlers(data: PrepaymentReview, context: Context, viewModel: ActionViewModel) {
        setDetailHandlers(data, viewModel)
    }

    override fun setDetailHandlers(data: PrepaymentReview, viewModel: ActionViewModel) {
        super.setDetailHandlers(data, viewModel)
        // Read after super so the wrapper chains whatever handler is in place then; calling this
        // twice wraps twice and records each click twice.
        val originalHandler = data.detailHandler
        data.detailHandler = { trackReviewAndInvoke(data, originalHandler, it) }
    }


}
