/*
 * Routes content actions (like, scrap, report, delete, vote and block) from the TalkActions
 * interface to the injected handler objects, wrapping each request in a DialogAction. The
 * "AfterVerified" entry points, and the chat report, go through requireLogin. If the session is
 * not verified, requireLogin emits a verification dialog that carries the pending action instead
 * of running it. UI-facing events, such as verification and report dialogs and scrap
 * recommendation sheets, are pushed into actionSubject. Report dialogs get a callback that
 * performs the actual submission once it receives target, reason type and reason text.
 */
package app.action

import com.ixverel.beautyplastic.R

import android.text.TextUtils
import app.request.DialogAction
import app.resources3.ResourceIds2
import app.ui.showDefaultToast
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.home.EventTab
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import common.Action2
import rx.Observable
import rx.subjects.PublishSubject
import extensions.removeNullValues

class ActionDispatcher(
    private val likeActionController: ModelActionListener = ModelActionHandler(),
    private val scrapController: ContentScrapDelegate = ContentScrapHandler(),
    private val reportController: ReportActionListener = ReportActionHandler(),
    private val deleteController: ContentDeleteDelegate = ContentDeleteHandler(),
    private val voteController: TalkActionListener = TalkVoteActionHandler(),
    private val blockController: UserActionHandler = BlockUserHandler()
) : TalkActions {
    /**
     * A PublishSubject only delivers to subscribers present at emission time, so side effects
     * emitted before the UI subscribes are lost.
     */
    private val actionSubject: PublishSubject<SideEffect> = PublishSubject.create()

    override val actionSideEffect: Observable<SideEffect>
        get() {
            // Each read builds a fresh merged stream; ofType drops any delete-handler result that
            // is not a SideEffect.
            return Observable.merge(actionSubject.asObservable(), deleteController.observeResults().ofType(SideEffect::class.java))
        }

    /**
     * Goes straight to the like handler, with no click tracking and no verification check, unlike
     * likeAfterVerified.
     */
    override fun updateModel(m: Model, onModelChanged: Action2, onEnd: Action2) {
        toggleLikeNow(DialogAction.Like(m, onModelChanged, onEnd))
    }

    override fun likeAfterVerified(model: Model?, onSuccess: Action2, onFailure: Action2) {
        toggleLikeWithTracking(DialogAction.Like(model, onSuccess, onFailure))
    }

    override fun scrapAfterVerified(model: Model?, onSuccess: Action2, onEnd: Action2) {
        scrapWithTracking(DialogAction.Scrap(model, onSuccess, onEnd))
    }

    /**
     * Passes onDeleted and onReport positionally into a Scrap action and, like updateModel, skips
     * tracking and verification.
     */
    override fun changeModel(m: Model, onDeleted: Action2, onReport: Action2) {
        scrapNow(DialogAction.Scrap(m, onDeleted, onReport))
    }

    override fun blockUser(user: User, onSuccess: Action2) {
        blockUserNow(DialogAction.Block(user, onSuccess))
    }

    override fun blockUsers(user: User, userNames: List<String?>?, onSuccess: Action2, onCancel: Action2) {
        // The names are parsed into Int message ids, and null or non-numeric entries are dropped
        // silently; for example ["12", null, "x"] becomes [12].
        reportChatsNow(DialogAction.ReportMessage(user, userNames?.mapNotNull { it?.toIntOrNull() }, onSuccess, onCancel))
    }

    override fun reportAfterVerified(model: Model?, onSuccess: Action2) {
        reportModelWithLogin(DialogAction.Report(model, onSuccess))
    }

    override fun reportModel(model: Model, onSubmit: Action2) {
        reportModelNow(DialogAction.Report(model, onSubmit))
    }

    override fun delete(model: Model?, ids: String?, onDeleted: (Model) -> Unit) {
        // The handler reports a plain Any, which is cast back to Model here; a non-Model value
        // would throw ClassCastException.
        deleteModelNow(DialogAction.Delete(model, ids)) { onDeleted(it as Model) }
    }

    override fun voteSelect(talk: Talk, onSuccess: Action2) {
        submitTalkVote(DialogAction.VoteSelect(talk, onSuccess))
    }

    override fun voteTerminate(talk: Talk, onSuccess: Action2) {
        submitTalkUnvote(DialogAction.VoteTerminate(talk, onSuccess))
    }

    override fun delete(talk: Talk?, list: List<Long>?, ids: String?) {
        // toInt on a Long keeps only the low 32 bits, so ids beyond the Int range change value.
        deleteTalkNow(DialogAction.DeleteFreeTalk(talk, list?.map { it.toInt() }, ids))
    }

    // Runs the action for verified users; otherwise asks for user verification first.
    private fun requireLogin(action: Action2) {
        // Verified users run the action immediately; everyone else only sees the dialog, which
        // carries the action and defers it.
        if (!SessionHelper.isUserVerified()) {
            actionSubject.onNext(SideEffect.Dialog.UserVerification(false, false, false, action))
            return
        }
        action.invoke()
    }

    private fun toggleLikeNow(likeAction: DialogAction.Like) {
        val model = likeAction.model
        // Wraps the success handler so the caller's handler runs first, then a scrap
        // recommendation may be emitted, all inside the same success callback.
        likeActionController.handleModelAction(likeAction.copy(successHandler = {
            likeAction.successHandler.invoke()
            if (model is Event) {
                val event = model
                // For an Event, the recommendation is offered only when isLiked is true at the
                // time the handler runs.
                if (event.isLiked == true) {
                    // The like id falls back to the event id parsed as an Int; for example, likeId
                    // null and id "345" gives 345, while id "abc" gives null and no
                    // recommendation.
                    val likeId = (
                        event.likeId ?: event.id?.toIntOrNull())
                    val service = event.service
                    // Only these two service values lead to a recommendation; any other service,
                    // or a null one, emits nothing.
                    if (likeId != null && (service == "SURGERY" || service == "TREATMENTS")) {
                        actionSubject.onNext(
                            SideEffect.BottomDialog.EventScrapRecommendation(
                                likeId,
                                service,
                                event.bannerImage,
                                event.categoryScheme
                            )
                        )
                    }
                }
            }
            if (model is EventTab) {
                val eventTab = model
                // For an EventTab, the condition is the opposite: the recommendation is offered
                // only when isLiked is false.
                if (!eventTab.isLiked) {
                    val likeId = (
                        eventTab.id?.toIntOrNull()
                        )
                    val service = eventTab.likedService
                    if (likeId != null && (service == "SURGERY" || service == "TREATMENTS")) {
                        actionSubject.onNext(
                            SideEffect.BottomDialog.EventScrapRecommendation(
                                likeId,
                                service,
                                eventTab.likedBannerImage ?: eventTab.image,
                                eventTab.likedCategoryScheme
                            )
                        )
                    }
                }
            }
            Unit
        }))
    }

    private fun toggleLikeWithTracking(likeAction: DialogAction.Like?) {
        if (likeAction == null) {
            return
        }
        // The click is logged before the verification check, so it is recorded even when the user
        // is not verified and the like does not run yet.
        EventTracker.logLikeClick(likeAction.model)
        requireLogin {
            toggleLikeNow(likeAction)
        }
    }

    private fun scrapNow(scrapAction: DialogAction.Scrap) {
        scrapController.handleScrapAction(scrapAction)
    }

    private fun scrapWithTracking(scrapAction: DialogAction.Scrap?) {
        if (scrapAction == null) {
            return
        }
        // As with likes, the scrap click is logged before verification.
        EventTracker.logScrapClick(scrapAction.model)
        requireLogin {
            scrapNow(scrapAction)
        }
    }

    private fun reportModelNow(reportAction: DialogAction.Report) {
        val model = reportAction.model
        // Picks the API path segment by the model's runtime type. The second branch is the
        // content.review SideEffect model, not the UI SideEffect type. A Comment is split again by
        // isEventAskMemoComment.
        val path = when (model) {
            is Review -> "reviews"
            is com.ixverel.beautyplastic.model.content.review.SideEffect -> "side_effect_reviews"
            is Talk -> "talks"
            is Comment -> if (model.isEventAskMemoComment) "event_ask_memo/comments" else "comments"
            is PrepaymentReview -> "prepayment_events/reviews"
            is PrepaymentEventQna -> "prepayment_events/questions"
            is EventAskMemo -> "event_ask_memo"
            is QnaDoctorAnswer -> "talks/qna/doctor_answer"
            else -> ""
        }
        // Nothing is sent to the server here; the dialog receives the submit callback and decides
        // when to call it.
        actionSubject.onNext(
            SideEffect.Dialog.Report(
                path,
                submitModelReport(reportAction)
            )
        )
    }

    private fun reportModelWithLogin(reportAction: DialogAction.Report?) {
        if (reportAction == null) {
            return
        }
        requireLogin { reportModelNow(reportAction) }
    }

    private fun reportChatsNow(reportMessageAction: DialogAction.ReportMessage?) {
        if (reportMessageAction == null) {
            return
        }
        // Chat reports bypass reportController and post directly to the network in
        // submitChatsReport.
        val user = reportMessageAction.chatUser
        val viewHolders: List<out Any?>? = reportMessageAction.messageIds
        val action = reportMessageAction.successHandler
        // Invalid input returns before the verification check, so no dialog of any kind is shown
        // for it; only the end handler runs.
        if (user == null || viewHolders == null || viewHolders.isEmpty() || TextUtils.isEmpty(user.id)) {
            reportMessageAction.endHandler.invoke()
            return
        }
        // For valid input, the verification gate applies only to showing the report dialog, so an
        // unverified user sees the verification dialog instead.
        requireLogin {
            actionSubject.onNext(
                SideEffect.Dialog.Report(
                    "chats",
                    submitChatsReport(viewHolders, user, action, reportMessageAction.endHandler)
                )
            )
        }
    }

    private fun deleteModelNow(deleteAction: DialogAction.Delete, afterRemove: (Any) -> Unit) {
        deleteController.handleRemoveAction(deleteAction, afterRemove)
    }

    private fun deleteTalkNow(deleteFreeTalkAction: DialogAction.DeleteFreeTalk) {
        deleteController.handleTalkAction(deleteFreeTalkAction)
    }

    /**
     * Returns a closure so that the report is only sent once the dialog supplies target, reason
     * type and reason text.
     */
    private fun submitModelReport(reportAction: DialogAction.Report): (String, String, String) -> Unit {
        return { target, reasonType, reasonText ->
            reportController.submitReport(reportAction, target, reasonType, reasonText)
            Unit
        }
    }

    private fun submitTalkVote(voteSelectAction: DialogAction.VoteSelect) {
        voteController.handleVoteSelect(voteSelectAction)
    }

    private fun submitTalkUnvote(voteTerminateAction: DialogAction.VoteTerminate) {
        voteController.handleVoteTerminate(voteTerminateAction)
    }

    private fun blockUserNow(blockAction: DialogAction.Block) {
        blockController.handleAction(blockAction)
    }

    private fun submitChatsReport(viewHolders: List<out Any?>?, user: User, successHandler5: Action2, endHandler: Action2): (String, String, String) -> Unit {
        return { target, reasonType, reasonText ->
            val params: MutableMap<String, Any?> = HashMap()
            params.put("reason_type", reasonType)
            // The free-text reason is only sent for the reason type that allows typing one.
            if (Global.newImageLoader().getString(R.string.report_reason_other).equals(reasonType) && !TextUtils.isEmpty(reasonText)) {
                params.put("reason", reasonText)
            }
            // The message ids are sent under the array-style key chats[], as one list value.
            params.put("chats[]", viewHolders)
            // The URL combines the dialog's target, the user's id and the action "report", with
            // the filtered parameters passed as a query map.
            NetworkManager.request(ServerUrlConfig.getApiService().postActionWithParams(target, user.id, "report", ProxyRetrofitQueryMap(params.removeNullValues())), null, { response ->
                if (response.isSuccessful && response.body() != null) {
                    // The success handler runs before ReportingHelper is told about the reported
                    // user.
                    successHandler5.invoke()
                    ReportingHelper.notifyReport(user)
                } else {
                    Global.newImageLoader().showDefaultToast()
                }
            }, null, Runnable { endHandler.invoke() })
        }
    }
}
