/*
 * Prepares an EventAskMemo for display by attaching like, scrap, detail and named handlers, in two
 * variants: init acts through a Context with network helpers and scheme handling, while bind
 * routes the same actions through ActionViewModel. Both refresh the model with onUpdate first and
 * force the linked event to show its original price. Named actions live in the model's handlers
 * map under string keys, so these keys must match whatever invokes them. The price request differs
 * most: init shows a guide popup only for deny reasons that have one, while bind always opens a
 * guide bottom sheet.
 */
package app.binding2

import com.ixverel.beautyplastic.R
import navigation.openScheme

import android.app.Activity
import android.content.Context
import android.view.View
import app.action.TalkActions
import app.core.ModelBinder
import app.request.EventAskMemoGuideBottomSheet
import app.resources3.ResourceIds2
import app.sideeffect3.NavigationHelper
import com.google.android.material.snackbar.Snackbar
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.event.EventAskMemoGuidePopup
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventAskMemoBinder : ModelBinder<EventAskMemo> {
    override fun accepts(model: Model) = super.accepts(model)

    override fun init(data: EventAskMemo, context: Context, viewModel: ActionViewModel) {
        (context as? com.trello.rxlifecycle.components.support.RxAppCompatActivity)?.let { data.disposableActivity = it }
        data.onUpdate(data)
        data.handlers["request_show_event_ask_memo_price"] = { m ->
            NetworkHelper.checkEventAskMemoAvailable(data) { denyReason, answerId, memoId ->
                // Nothing to show when entry is allowed or no guide exists for the reason
                if (denyReason == EventAskMemoEnterDenyReason.AVAILABLE) return@checkEventAskMemoAvailable
                showGuidePopup(context,
                        EventAskMemoGuidePopup.createGuidePopup(denyReason, answerId, memoId)
                                ?: return@checkEventAskMemoAvailable)
            }
        }
        // Tracking fires only when the item is not yet liked, that is, on the tap that likes it,
        // and it runs before toggleLike is called.
        data.likeHandler = { m ->
            if (!m.isLiked) EventTracker.trackEventAskMemo(m.id)
            NetworkHelper.toggleLike(context, m)
        }
        data.scrapHandler = { m ->
            NetworkHelper.toggleScrap(context, m) {
                // isScraped is read when the toggle callback runs, so a newly scraped item gets a
                // snackbar linking to the memo tab of the scrap screen, and an unscraped one gets
                // a toast.
                if (m.isScraped) {
                    viewModel.showSnackBar(
                            Global.requireAppContext().getString(R.string.scrap_added_title),
                            Global.requireAppContext().getString(R.string.scrap_added_message),
                            "babi://v7/main/scrap?tab=${ScrapedListTab.SCRAP_EVENT_ASK_MEMO_ITEM.type}",
                            Snackbar.LENGTH_SHORT
                    )
                } else {
                    viewModel.showToast(Global.requireAppContext().getString(R.string.scrap_removed_message))
                }
            }
        }
        data.handlers["goHospitalDetail"] = { m ->
            if (data.getHospital()?.isLive() != true) {
                viewModel.showToast("해당 병원 정보를 찾을 수 없습니다.")
            } else {
                (context as? Activity)?.let { SchemeHandler.handleScheme(it, data.getHospital()?.scheme) }
            }
        }
        // The scheme comes from the event of the captured data; nothing opens when the context is
        // not an Activity.
        data.handlers["goEventDetail"] = { m ->
            (context as? Activity)?.let { SchemeHandler.handleScheme(it, data.getEvent()?.scheme) }
        }
        data.handlers["goDoctorDetail"] = { m ->
            (context as? Activity)?.let { SchemeHandler.handleScheme(it, data.getSearchDoctor()?.scheme) }
        }
        // Set only when the memo has a user; the scheme opened is that of the user passed to the
        // handler.
        data.getUser()?.detailHandler = { user ->
            (context as? Activity)?.let { SchemeHandler.handleScheme(it, user.scheme) }
        }
        data.getEvent()?.showOriginalPrice = true
    }

    override fun bind(data: EventAskMemo, viewModel: ActionViewModel) {
        data.onUpdate(data)
        data.detailHandler = { viewModel.openScheme(data.scheme) }
        // Unlike init, no reason is filtered here: every result of requestAskMemo goes to the
        // bottom sheet, with no AVAILABLE check.
        data.handlers["request_show_event_ask_memo_price"] = { m ->
            showDenyReason(viewModel, data, m)
        }
        // Same tracking rule as in init, but the like goes through likeAfterVerified on the view
        // model instead of a direct network toggle.
        data.likeHandler = { m ->
            if (!m.isLiked) {
                EventTracker.trackEventAskMemo(m.id)
            }
            viewModel.likeAfterVerified(m)
        }
        data.scrapHandler = { m ->
            viewModel.scrapAfterVerified(m, onSuccess = {
                if (m.isScraped) {
                    viewModel.showSnackBar(
                            Global.requireAppContext().getString(R.string.scrap_added_title),
                            Global.requireAppContext().getString(R.string.scrap_added_message),
                            "babi://v7/main/scrap?tab=${ScrapedListTab.SCRAP_EVENT_ASK_MEMO_ITEM.type}",
                            Snackbar.LENGTH_SHORT
                    )
                } else {
                    viewModel.showToast(Global.requireAppContext().getString(R.string.scrap_removed_message))
                }
            })
        }
        data.handlers["goHospitalDetail"] = { m ->
            if (data.getHospital()?.isLive() != true) {
                viewModel.showToast("해당 병원 정보를 찾을 수 없습니다.")
            } else {
                viewModel.openScheme(data.getHospital()?.scheme)
            }
        }
        data.handlers["goEventDetail"] = { m ->
            viewModel.openScheme(
                    data.getEvent()?.scheme
            )
        }
        data.handlers["goDoctorDetail"] = { m ->
            viewModel.openScheme(
                    data.getSearchDoctor()?.scheme
            )
        }
        data.getUser()?.detailHandler = { user ->
            viewModel.openScheme(
                    user.scheme
            )
        }
        data.getEvent()?.showOriginalPrice = true
    }

    private fun showDenyReason(viewModel: ActionViewModel, data: EventAskMemo, m: Model) {
        // The callback's third value reaches the bottom sheet as its event ask id.
        viewModel.requestAskMemo(data) { denyReason, answerId, memoId ->
            showDenyDialog(viewModel, denyReason, answerId, memoId)
        }
    }

    private fun showDenyDialog(viewModel: ActionViewModel, denyReason: EventAskMemoEnterDenyReason, answerId: String?, eventAskId: String?) {
        viewModel.showBottomDialog(EventAskMemoGuideBottomSheet(denyReason, answerId, eventAskId))
    }

    private fun showGuidePopup(context: Context, popup: EventAskMemoGuidePopup) {
        // The popup builds the dialog content and reports clicks to onPopupClick, which keeps the
        // context that opened the dialog.
        BottomPopupDialog(context)
                .applyBuilder(popup.createDialog { v ->
                    onPopupClick(popup, context, v)
                })
                .withAdjustedBounds()
                .show()
    }

    private fun onPopupClick(popup: EventAskMemoGuidePopup, context: Context, view: View) {
        // Runs the popup's next action with the context that opened the dialog, whichever view was
        // clicked.
        popup.nextActionHandler.invoke(context)
    }
}
