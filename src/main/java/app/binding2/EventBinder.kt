/*
 * Binds an event cell's detail, like and delete callbacks to the view model. bind first records
 * the hosting activity when it is an RxAppCompatActivity, then runs attach, which refreshes the
 * like state and the isModel flag before installing the handlers. Deleting goes through a
 * confirmation dialog and a network call that marks the event as deleted on success.
 */
package app.binding2

import com.ixverel.beautyplastic.R

import android.content.Context
import app.core.JsonEncoder
import app.request.ActionDialogEvent
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class EventBinder : JsonEncoder<Event> {

    private fun handleEventDetail(event: Event, viewModel: ActionViewModel, model: Model) {
        val item = model as? Event ?: return
        // Only models whose type is exactly "event.cell" are counted as cell taps.
        if (item.type == "event.cell") {
            EventTracker.trackCell()
        }
        // Optional tracking callback registered on the event's handlers
        (event.handlers["event_tracking"] as ((Event) -> Unit)?)?.invoke(event)
        // Navigation and recommendations use the tapped item, while the optional callback above
        // receives the event captured at bind time. true is passed here where DisplayAdBinder
        // passes false.
        viewModel.push(item.scheme)
        viewModel.requestRecommendation(item, viewModel, null, true)
    }

    private fun handleEventLike(viewModel: ActionViewModel, event: Event) {
        viewModel.performAction(event, { trackEventPrice(event, viewModel) })
    }

    private fun trackEventPrice(event: Event, viewModel: ActionViewModel) {
        // unitPrice falls back to 0, and the toast appears only for isLiked == false, not for
        // null.
        EventTracker.trackPrice(event.eventId?.toString(), "data", event.unitPrice ?: 0)
        if (event.isLiked == false) {
            viewModel.showToast(Global.requireAppContext().getString(R.string.event_unliked_message))
        }
    }

    private fun showDeleteDialog(viewModel: ActionViewModel, model: Model) {
        val event = model as? Event ?: return
        // Other event types get no dialog, so a delete tap on them does nothing.
        if (event.type == "event.cell.tag_close_small") {
            viewModel.showDialog(ActionDialogEvent(
                CheckDialogBuilder()
                    .setTitle(Global.requireAppContext().getString(R.string.breakaway_dialog_title))
                    .setMessage(Global.requireAppContext().getString(R.string.breakaway_dialog_message))
                    .setNegativeButton(Global.requireAppContext().getString(R.string.dialog_confirm), { requestBreakaway(event) })
                    .setPositiveButton(Global.requireAppContext().getString(R.string.dialog_cancel), { })
            ))
        }
    }

    private fun requestBreakaway(event: Event) {
        // The path is built from id, not eventId, and no request is sent when id is null.
        val eventId = event.id ?: return
        NetworkManager.executeWithSuccess(ApiFactory.apiService.deleteUrl("events/$eventId/ask/breakaway")) { _ ->
            ContentDeletionHelper.setDeletedModel(event)
        }
    }

    public override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let { data.disposableActivity = it }
        attach(data, viewModel)
    }

    override fun attach(data: Event, viewModel: ActionViewModel) {
        // Re-applies the current like state through its setter
        data.isLiked = data.isLiked
        data.isModel = data.scheme != null && data.scheme?.contains("models") == true
        data.detailHandler = { handleEventDetail(data, viewModel, it) }
        data.likeHandler = { handleEventLike(viewModel, it) }
        data.deleteHandler = { showDeleteDialog(viewModel, it) }
    }
}
