/*
 * Connects an EventAskMemo model's callbacks (its named handlers map, like, scrap and user-detail
 * handlers) to concrete actions. It has two variants. One works directly with a Context: it calls
 * NetworkHelper, shows a BottomPopupDialog and opens schemes through SchemeHandler. The other
 * routes the same handler keys through ActionViewModel. Each bind call first runs
 * data.onUpdate(data) and then replaces the handlers. The handlers only hold what is captured at
 * bind time.
 */
package com.ixverel.beautyplastic.databinder.event

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.event.EventAskMemoGuidePopup
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class EventAskMemoDetailBinder: DataBinder<EventAskMemo> {

    /**
     * The popup's action runs the guide popup's nextActionHandler with the same context that
     * opened the dialog.
     */
    private fun showEventAskMemoGuidePopup(context: Context, eventAskMemoGuidePopup: EventAskMemoGuidePopup) {
        BottomPopupDialog(context).setupPopup(eventAskMemoGuidePopup.toBottomPopupBuilder {
            eventAskMemoGuidePopup.nextActionHandler.invoke(context)
        }).adjustViewBounds().show()
    }

    override fun bind(data: EventAskMemo, context: Context, viewModel: ActionViewModel){
        (context as? RxAppCompatActivity)?.let { data.disposableActivity = it }
        data.onUpdate(data)
        // The price request first asks NetworkHelper whether entry is allowed. An AVAILABLE result
        // ends the callback without a popup. Any other reason is turned into a guide popup, and
        // when EventAskMemoGuidePopup.from returns null nothing is shown.
        data.handlers["request_show_event_ask_memo_price"] = { _ ->
            NetworkHelper.checkAvailableEnterEventAskMemo(data, { denyReason: EventAskMemoEnterDenyReason, color: String?, text: String? ->
                if (denyReason == EventAskMemoEnterDenyReason.AVAILABLE) return@checkAvailableEnterEventAskMemo
                EventAskMemoGuidePopup.from(denyReason, color, text)?.let {
                    showEventAskMemoGuidePopup(context, it)
                }
            })
        }
        // Like and scrap go straight to NetworkHelper with this context, and a scrap sends the
        // tracking click before toggling.
        data.likeHandler = { it -> NetworkHelper.toggleLike(context, it) }
        data.scrapHandler = { EventTracker.shared.sendClickCounselScrap(); NetworkHelper.toggleScrap(context, it) }

        // Navigation works only when the context is an Activity; otherwise the handler does
        // nothing.
        data.handlers["goHospitalDetail"] = { _ ->
            (context as? Activity)?.let { SchemeHandler.push(it , data.hospital?.scheme) }
        }

        data.handlers["goEventDetail"] = { _ ->
            (context as? Activity)?.let { SchemeHandler.push(it , data.event?.scheme) }
        }

        data.handlers["goDoctorDetail"] = { _ ->
            (context as? Activity)?.let { SchemeHandler.push(it, data.searchDoctor?.scheme) }
        }

        // This is assigned only if a user is present at bind time.
        data.user?.detailHandler = { user ->
            (context as? Activity)?.let { SchemeHandler.push(it, user.scheme) }
        }
    }

    /**
     * This variant needs no Context and keeps the same handler keys as the other bind.
     */
    override fun bind(data: EventAskMemo, viewModel: ActionViewModel){
        data.onUpdate(data)
        // The deny reason, colour and text are passed as a bottom-sheet side effect with no check
        // on the reason here.
        data.handlers["request_show_event_ask_memo_price"] = { _ ->
            viewModel.checkAvailableEnterEventAskMemo(data, { denyReason: EventAskMemoEnterDenyReason, color: String?, text: String? ->
                viewModel.showBottomDialog(SideEffect.BottomDialog.EventAskMemoGuideBottomSheet(denyReason, color, text))
            })
        }
        // Like and scrap use the view model's AfterVerified calls instead of NetworkHelper.
        data.likeHandler = { it -> viewModel.likeAfterVerified(it) }
        data.scrapHandler = { EventTracker.shared.sendClickCounselScrap() ; viewModel.scrapAfterVerified(it) }

        data.handlers["goHospitalDetail"] = { _ ->
            viewModel.push(data.hospital?.scheme)
        }

        data.handlers["goEventDetail"] = { _ ->
            viewModel.push(data.event?.scheme)
        }

        data.handlers["goDoctorDetail"] = { _ ->
            viewModel.push(data.searchDoctor?.scheme)
        }

        data.user?.detailHandler = { viewModel.push(it?.scheme) }
    }
}
