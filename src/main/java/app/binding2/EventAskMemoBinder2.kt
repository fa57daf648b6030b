/*
 * Gives an ask-memo cell a detail handler. bind and attach each replace it, so whichever ran last
 * decides whether a tap opens the scheme through SchemeHandler or pushes it on the view model.
 */
package app.binding2

import android.app.Activity
import android.content.Context
import app.core.JsonEncoder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventAskMemoBinder2 : JsonEncoder<EventAskMemo> {

    private fun openAskMemoScheme(context: Context, model: Model) {
        // Tracking fires before the type check, so it is recorded even when the tapped model is
        // not an EventAskMemo.
        EventTracker.trackAskMemo()
        val askMemo = model as? EventAskMemo ?: return
        // A context that is not an Activity is passed on as null.
        SchemeHandler.handleScheme(context as? Activity, askMemo.scheme)
    }

    private fun openAskMemoDetail(viewModel: ActionViewModel, model: Model) {
        EventTracker.trackAskMemo()
        val askMemo = model as? EventAskMemo ?: return
        viewModel.push(askMemo.scheme)
    }

    public override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: EventAskMemo, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { openAskMemoScheme(context, it) }
    }

    override fun attach(data: EventAskMemo, viewModel: ActionViewModel) {
        data.detailHandler = { openAskMemoDetail(viewModel, it) }
    }
}
