/*
 * Makes reviews in a horizontal review section clickable, along with the event each review may
 * carry. Each review gets one handler that opens the review's scheme, and its attached event gets
 * a separate handler that opens the event's scheme.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalReview
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionTableHorizontalReviewBinder: DataBinder<SectionTableHorizontalReview> {
    override fun bind(data: SectionTableHorizontalReview, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: SectionTableHorizontalReview, viewModel: ActionViewModel) {
        // The review handler reports the click first, with null as the first argument and the
        // handler's model id as the second, and only then navigates.
        data.getItemsWrapper().reviews?.forEach { content ->
            content.detailHandler = { model ->
                EventTracker.shared.sendClickRecommendEvent(null,model.id)
                viewModel.push(content.scheme)
            }
            // If the review has no event, the safe call skips this assignment; inside the handler,
            // the event is read again when it runs.
            content.event?.detailHandler = { model ->
                viewModel.push(content.event?.scheme)
                EventTracker.shared.sendClickRecommendEvent(content.event?.eventIdText)
            }
        }
    }
}
