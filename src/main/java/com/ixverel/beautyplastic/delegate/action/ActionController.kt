/*
 * Routes user actions on content (like, scrap, report, delete, vote, block) to injected delegates,
 * and builds the network calls itself for chat and real-time talk reports. Each public override
 * packs its arguments into an Action object and passes it to a private overload of the same name.
 * The "AfterVerified" variants check verification first, and for like and scrap they send a
 * tracking event beforehand. Dialogs are published as SideEffect values, and a report is only sent
 * when the subscriber invokes the callback carried by its dialog.
 */
package com.ixverel.beautyplastic.delegate.action

import android.text.TextUtils

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Every delegate has a default implementation, so callers may pass any subset and the rest fall
 * back to the concrete controllers.
 */
class ActionController(
    private val likeActionController: LikeDelegate = LikeActionController(),
    private val scrapController: ScrapDelegate = ScrapController(),
    private val reportController: ReportDelegate = ReportController(),
    private val deleteController: DeleteDelegate = DeleteController(),
    private val voteController: VoteDelegate = VoteController(),
    private val blockController: BlockDelegate = BlockController()
) : ActionDelegate {

    /**
     * A PublishSubject does not replay, so effects emitted while nobody is subscribed to
     * actionSideEffect are dropped.
     */
    private val _actionSideEffect = PublishSubject.create<SideEffect>()

    override val actionSideEffect: Observable<SideEffect>
        get() {
            // Each access builds a new merged Observable. Subscribers get this controller's
            // dialogs interleaved with deleteController's own side effects in arrival order.
            return Observable.merge(
                _actionSideEffect.asObservable(),
                deleteController.deleteSideEffect
            )
        }

    // Asks for verification first when the session user is not verified yet
    private fun userVerified(nextAction: () -> Unit = {}) {
        if (!SessionHelper.isUserVerified()) {
            // The subscriber decides when nextAction runs; this controller never calls it on the
            // unverified path.
            _actionSideEffect.onNext(
                SideEffect.Dialog.UserVerification(
                    false,
                    false,
                    false,
                    nextAction
                )
            )
        } else {
            nextAction.invoke()
        }
    }

    /**
     * Goes straight to likeActionController with no verification check and no tracking event;
     * likeAfterVerified adds both.
     */
    override fun like(model: Model?, successHandler: () -> Unit, endHandler: () -> Unit) {
        like(
            Action.Like(
                model = model,
                successHandler = successHandler,
                endHandler = endHandler
            )
        )
    }

    override fun likeAfterVerified(
        model: Model?,
        successHandler: () -> Unit,
        endHandler: () -> Unit
    ) {
        likeAfterVerified(
            Action.Like(
                model = model,
                successHandler = successHandler,
                endHandler = endHandler
            )
        )
    }

    /**
     * Same as like: no verification and no tracking here, unlike scrapAfterVerified.
     */
    override fun scrap(model: Model?, successHandler: () -> Unit, endHandler: () -> Unit) {
        scrap(
            Action.Scrap(
                model = model,
                successHandler = successHandler,
                endHandler = endHandler
            )
        )
    }

    override fun scrapAfterVerified(
        model: Model?,
        successHandler: () -> Unit,
        endHandler: () -> Unit
    ) {
        scrapAfterVerified(
            Action.Scrap(
                model = model,
                successHandler = successHandler,
                endHandler = endHandler
            )
        )
    }

    /**
     * Shows the report dialog at once without checking verification; reportAfterVerified wraps the
     * same flow in userVerified.
     */
    override fun report(model: Model?, successHandler: () -> Unit) {
        report(
            Action.Report(
                model = model,
                successHandler = successHandler
            )
        )
    }

    override fun reportAfterVerified(model: Model?, successHandler: () -> Unit) {
        reportAfterVerified(
            Action.Report(
                model = model,
                successHandler = successHandler
            )
        )
    }

    /**
     * This overload builds a DeleteFreeTalk from reason ids plus free text, while the Model
     * overload below builds a plain Delete with one reason string.
     */
    override fun delete(model: Talk?, reasonIds: List<Int>?, reasonText: String?) {
        delete(
            Action.DeleteFreeTalk(
                model = model,
                reasonIds = reasonIds,
                reasonText = reasonText
            )
        )
    }

    /**
     * afterRemove is not stored in the Action; it is passed separately to deleteController.delete.
     */
    override fun delete(model: Model?, reason: String?, afterRemove:  ((Model) -> Unit)) {
        delete(
            Action.Delete(
                model = model,
                reason = reason
            ),
            afterRemove
        )
    }

    /**
     * Kotlin picks among the three reportAfterVerified overloads by argument types: Model, chat
     * user with message ids, or real-time talk with message.
     */
    override fun reportAfterVerified(
        chatUser: User?,
        messageIds: List<String>?,
        successHandler: () -> Unit,
        endHandler: () -> Unit
    ) {
        reportAfterVerified(
            Action.ReportMessage(
                chatUser = chatUser,
                messageIds = messageIds,
                successHandler = successHandler,
                endHandler = endHandler
            )
        )
    }

    override fun reportAfterVerified(
        realTimeTalk: RealTimeTalk?,
        message: RealTimeTalkMessage?,
        success: (RealTimeTalkMessage) -> Unit
    ) {
        reportAfterVerified(
            Action.ReportRealTimeTalk(
                realTimeTalk = realTimeTalk,
                message = message,
                success = success
            )
        )
    }

    override fun blockUser(user: User?, successHandler: () -> Unit) {
        blockUser(
            Action.Block(
                user = user,
                successHandler = successHandler
            )
        )
    }

    /**
     * talk is non-null here, and voting skips the verification gate.
     */
    override fun voteSelect(talk: Talk, endHandler: () -> Unit) {
        voteSelect(
            Action.VoteSelect(
                talk = talk,
                endHandler = endHandler
            )
        )
    }

    override fun voteTerminate(talk: Talk, endHandler: () -> Unit) {
        voteTerminate(
            Action.VoteTerminate(
                talk = talk,
                endHandler = endHandler
            )
        )
    }

    /**
     * Blocking is delegated as is, with no verification check.
     */
    private fun blockUser(actionData: Action.Block) {
        blockController.blockUser(actionData)
    }

    private fun report(actionData: Action.Report) {
        // Destructuring takes only the first component of Action.Report, its model.
        val (model) = actionData

        // Maps the model's runtime type to the API resource path; for example a Comment whose
        // isEventAskMemoComment is true gives "event_ask_memo/comments". The review SideEffect
        // class is fully qualified because the bare name SideEffect refers to the delegate model
        // type. A null or unmatched model gives an empty target, and the dialog is still emitted.
        val target = when (model) {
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

        // The dialog hands the target back as reportTarget, so reportController receives whatever
        // value the dialog passes rather than the local target.
        _actionSideEffect.onNext(
            SideEffect.Dialog.Report(target) { reportTarget, reasonType, reasonText ->
                reportController.report(actionData, reportTarget, reasonType, reasonText)
            }
        )
    }

    private fun reportAfterVerified(actionData: Action.Report?) {
        // A null action is ignored silently, with no dialog and no handler call.
        if (actionData == null) {
            return
        }


        userVerified {
            report(actionData)
        }
    }

    private fun scrap(actionData: Action.Scrap) {
        scrapController.scrap(actionData)
    }

    private fun scrapAfterVerified(actionData: Action.Scrap?) {
        if (actionData == null) {
            return
        }

        // The tracking event is sent before the verification check, so it fires even if the user
        // never completes verification.
        EventTracker.shared.sendScrapEvent(actionData.model)

        userVerified {
            scrap(actionData)
        }
    }

    private fun like(actionData: Action.Like) {
        likeActionController.like(actionData)
    }

    private fun likeAfterVerified(actionData: Action.Like?) {
        if (actionData == null) {
            return
        }

        // As with scrap, tracking happens first and the like itself only runs once userVerified
        // calls its lambda.
        EventTracker.shared.sendLikeEvent(actionData.model)

        userVerified {
            like(actionData)
        }
    }

    private fun delete(actionData: Action.Delete, afterRemove: (Model) -> Unit) {
        deleteController.delete(actionData, afterRemove)
    }

    /**
     * Free-talk deletion takes no afterRemove callback; any follow-up comes through
     * deleteController's side effects.
     */
    private fun delete(actionData: Action.DeleteFreeTalk) {
        deleteController.delete(actionData)
    }

    private fun reportAfterVerified(actionData: Action.ReportMessage?) {
        if (actionData == null) {
            return
        }

        // The order here follows the component order of ReportMessage: user, message ids, success
        // handler, end handler.
        val (chatUser, messageIds, successHandler, endHandler) = actionData

        // A report needs a user with a non-empty id and at least one message id. Otherwise it
        // returns with no dialog, running only endHandler.
        if (chatUser == null || messageIds.isNullOrEmpty() || TextUtils.isEmpty(chatUser.id)) {
            endHandler.invoke()
            return
        }

        // Nothing is sent here. The request below is built only when the dialog subscriber calls
        // networkCallHandler with the chosen reason and text.
        userVerified {
            _actionSideEffect.onNext(
                SideEffect.Dialog.Report(
                    "chats",
                    networkCallHandler = { target, reason, body ->
                        val query = HashMap<String, Any>()
                        query["reason_type"] = reason

                        if (Global.appContext.getString(R.string.value_report_99) == reason) {
                            // Free text is attached only when the chosen reason equals the string
                            // resource value_report_99 and the text is non-empty. For any other
                            // reason the typed body is dropped.
                            if (!TextUtils.isEmpty(body)) {
                                query["reason"] = body
                            }
                        }

                        query["chats[]"] = messageIds

                        val call =
                            DataRequestService.api().postResourcesTargetAction(
                                target,
                                chatUser.id,
                                "report",
                                ProxyRetrofitQueryMap(query)
                            )

                        NetworkManager.request(
                            call,
                            null,
                            { response ->
                                if (response.isSuccessful && response.body() != null) {
                                    // Success requires both a successful status and a non-null
                                    // body. Only then do successHandler and
                                    // ReportingHelper.notifyReport run. endHandler is not called
                                    // here; it is given to NetworkManager.request as its last
                                    // Runnable argument.
                                    successHandler.invoke()
                                    ReportingHelper.notifyReport(chatUser)
                                } else {
                                    // A failed or empty response shows a generic error toast, and
                                    // successHandler is not called.
                                    Global.appContext.errorToast()
                                }
                            },
                            null,
                            Runnable { endHandler.invoke() }
                        )
                    }
                )
            )
        }
    }

    private fun reportAfterVerified(actionData: Action.ReportRealTimeTalk?) {
        if (actionData == null) {
            return
        }

        val (realTimeTalk, message, success) = actionData

        // Unlike the chat report there is no end handler, so a missing message or room ends the
        // flow without any callback.
        if (message == null || realTimeTalk == null) {
            return
        }

        userVerified {
            // These checks run inside the verification lambda. A missing room id or respondent
            // user id returns from the lambda, so no dialog is shown and success is never called.
            val id = realTimeTalk.id ?: return@userVerified
            val respondentId = message.user?.userId ?: return@userVerified
            // messageId is sent as is, with no emptiness check, unlike the room and respondent
            // ids.
            val messageId = message.messageId

            _actionSideEffect.onNext(
                SideEffect.Dialog.Report(
                    "realtalk",
                    networkCallHandler = { target, reason, body ->

                        val query = hashMapOf(
                            "chatting_room_url" to id,
                            "chatting_room_name" to realTimeTalk.name,
                            "message_id" to messageId,
                            "respondent_id" to respondentId,
                            "reason_type" to reason
                        )

                        if (Global.appContext.getString(R.string.value_report_99) == reason && body.isNotEmpty()) {
                            // Same rule as the chat report: the body is sent as "reason" only for
                            // the value_report_99 reason and only when it is non-empty.
                            query["reason"] = body
                        }

                        val call =
                            DataRequestService.api()
                                .postResourcesTarget(target, "report", ProxyRetrofitQueryMap(query))

                        NetworkManager.request(
                            call,
                            null,
                            {
                                // On the response callback, the message is marked reported through
                                // RealTimeTalkManager with the current user's id. success(message)
                                // runs only from that manager's callback, and not at all when
                                // there is no current user or user id.
                                RealTimeTalkManager.getCurrentUser()?.userId?.let { userId ->
                                    RealTimeTalkManager.reportedMessage(
                                        realTimeTalk, message, userId
                                    ) {
                                        success(message)
                                    }
                                }
                            },
                            null,
                            null
                        )
                    }
                )
            )
        }
    }

    /**
     * Voting is passed to voteController unchanged; endHandler handling is up to that delegate.
     */
    private fun voteSelect(actionData: Action.VoteSelect) {
        voteController.voteSelect(actionData)
    }

    /**
     * Terminating a vote follows the same pass-through as voteSelect.
     */
    private fun voteTerminate(actionData: Action.VoteTerminate) {
        voteController.voteTerminate(actionData)
    }
}
