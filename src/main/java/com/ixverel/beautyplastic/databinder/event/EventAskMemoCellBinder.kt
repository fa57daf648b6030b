/*
 * Gives an EventAskMemo a detail-tap handler that sends two click-tracking events and then opens
 * the memo's scheme. With a context, it opens the scheme through SchemeHandler, using the context
 * cast to an Activity; the overload without a context opens it through the view model's push.
 */
package com.ixverel.beautyplastic.databinder.event

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventAskMemoCellBinder : DataBinder<EventAskMemo> {
    override fun bind(data: EventAskMemo, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            EventTracker.shared.sendClickCounselReview()
            EventTracker.shared.sendClickCounselReviewCard()
            (it as? EventAskMemo)?.let {
                // Navigation uses the handler's argument, not the bound data, and only when that
                // argument is an EventAskMemo; any other argument is still tracked but opens
                // nothing.
                SchemeHandler.push(context as? Activity, it.scheme)
            }
        }
    }

    override fun bind(data: EventAskMemo, viewModel: ActionViewModel) {
        data.detailHandler = {
            EventTracker.shared.sendClickCounselReview()
            EventTracker.shared.sendClickCounselReviewCard()
            (it as? EventAskMemo)?.let {
                viewModel.push(it.scheme)
            }
        }
    }
}
