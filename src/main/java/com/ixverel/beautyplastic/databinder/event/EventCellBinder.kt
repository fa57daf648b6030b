/*
 * Fills an Event's UI callbacks for tapping, liking and deleting. Both overloads also set the
 * isModel flag from the scheme. The context overload also keeps the RxAppCompatActivity as the
 * event's disposableActivity, and it opens screens, toggles likes and shows the delete dialog
 * itself through helpers. The context-free overload sends the same actions to the ActionViewModel
 * instead, so the view model must handle navigation, recommendations, verified likes and the
 * dialog side effect.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class EventCellBinder : DataBinder<Event> {
    override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let {
            // This is set only when the context is an RxAppCompatActivity; any other context
            // leaves the previous value in place.
            data.disposableActivity = it
        }

        data.isLiked = data.isLiked

        // The flag is true only for a non-null scheme containing "models"; a null scheme gives
        // false because null == true is false.
        data.isModel = data.scheme?.contains("models") == true

        data.detailHandler = {
            (it as? Event)?.let {
                // Only the plain "event.cell" type sends the funnel event; all other types skip it
                // but still run the steps below.
                if (it.type == "event.cell") {
                    EventTracker.shared.sendFunnelEventSelect()
                }

                (data.handlers["event_tracking"] as ((Event) -> Unit)?)?.invoke(data)
                // By this point the optional "event_tracking" handler has already been called,
                // with the bound data rather than the tapped item; the tapped item is then opened
                // and recommendations are fetched for it.
                SchemeHandler.push(scheme = it.scheme)
                NetworkHelper.fetchRecommendation(it, viewModel)
            }
        }

        data.likeHandler = {
            it?.let {
                // The success callback logs the like, reporting a null unitPrice as 0.
                NetworkHelper.toggleLike(context, it, {
                    EventTracker.shared.sendEventLike(it.id, "data", it.unitPrice ?: 0)
                }, null)
            }
        }

        data.deleteHandler = {
            (it as? Event)?.let { event ->
                if (event.type == "event.cell.tag_close_small") {
                    (context as? AppCompatActivity)?.supportFragmentManager?.let {
                        // The dialog opens only for the "event.cell.tag_close_small" type, and
                        // only when the context is an AppCompatActivity; otherwise the delete tap
                        // does nothing.
                        CheckDialogHelper(it).setTitleText(Global.appContext.getString(R.string.popup_delete_apply_consult_title))
                                .setGuideText(Global.appContext.getString(R.string.popup_delete_apply_consult_body))
                                .setYesButtonAction(Global.appContext.getString(R.string.btn_delete), {
                                    EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.btn_delete))
                                    // The Delete choice is tracked before this check, so an event
                                    // without an id still logs the tap but sends no request.
                                    if (event.id == null) return@setYesButtonAction
                                    // For an event whose id is 42, the request path is
                                    // "events/42/ask/breakaway".
                                    val deleteCell = DataRequestService.api().deleteUrl("events/${event.id}/ask/breakaway")
                                    NetworkManager.request(deleteCell, {
                                        // The event is marked as deleted only in the request's
                                        // success callback.
                                        ContentDeletionHelper.setDeleteVariable(event)
                                    })
                                }).setNoButtonAction(Global.appContext.getString(R.string.cancel), {
                                    EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.cancel))
                                }).showDialog()
                    }
                }
            }
        }
    }

    /**
     * This overload works like the one above but never sets disposableActivity; it routes every
     * action through the view model.
     */
    override fun bind(data: Event, viewModel: ActionViewModel) {
        data.isLiked = data.isLiked

        data.isModel = data.scheme?.contains("models") == true

        data.detailHandler = {
            (it as? Event)?.let {
                if (it.type == "event.cell") {
                    EventTracker.shared.sendFunnelEventSelect()
                }

                (data.handlers["event_tracking"] as ((Event) -> Unit)?)?.invoke(data)
                viewModel.push(it.scheme)
                viewModel.requestRecommendation(it, viewModel, null, false)
            }
        }

        data.likeHandler = {
            it?.let {
                // The like goes through the view model's likeAfterVerified, with the same tracking
                // callback as the other overload.
                viewModel.likeAfterVerified(it, {
                    EventTracker.shared.sendEventLike(it.id, "data", it.unitPrice ?: 0)
                })
            }
        }

        data.deleteHandler = {
            (it as? Event)?.let { event ->
                if (event.type == "event.cell.tag_close_small") {
                    // No fragment manager is passed here; the built dialog is wrapped in a
                    // CheckDialog side effect for the view model to show.
                    viewModel.showDialog(SideEffect.Dialog.CheckDialog(
                            CheckDialogHelper().setTitleText(Global.appContext.getString(R.string.popup_delete_apply_consult_title))
                            .setGuideText(Global.appContext.getString(R.string.popup_delete_apply_consult_body))
                            .setYesButtonAction(Global.appContext.getString(R.string.btn_delete)) {
                                EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.btn_delete))
                                if (event.id == null) return@setYesButtonAction
                                val deleteCell = DataRequestService.api().deleteUrl("events/${event.id}/ask/breakaway")
                                NetworkManager.request(deleteCell, {
                                    // As in the other overload, a missing id ends the Delete
                                    // action after tracking, and the event is marked deleted only
                                    // on success.
                                    ContentDeletionHelper.setDeleteVariable(event)
                                })
                            }.setNoButtonAction(Global.appContext.getString(R.string.cancel)) {
                                EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.cancel))
                            }))
                }
            }
        }
    }
}
