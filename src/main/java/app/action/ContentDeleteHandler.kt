/*
 * Routes delete requests that come from dialog actions to a request object for each content type
 * and reacts to their results. handleRemoveAction and handleTalkAction choose the path by model
 * type. On success a callback shows a toast, runs afterRemove, or publishes the model through
 * ContentDeletionHelper. Comments and search-doctor items first go through a confirmation dialog.
 * Review, side-effect and talk deletions that fail with HTTP 403 produce a dialog carrying the
 * server's message, and confirming it retries through deleteById. Dialogs reach the UI only as
 * events on resultSubject, so a caller must subscribe through observeResults to see them.
 */
package app.action

import com.ixverel.beautyplastic.R

import android.content.DialogInterface
import app.network.requests.CommentRequests
import app.network.requests.MessageRequests
import app.network.requests.PrepaymentQnaRequests
import app.network.requests.ReviewRequests
import app.network.requests.SearchDoctorRequests
import app.network.requests.SideEffectReviewRequests
import app.network.requests.TalkRequests
import app.request.ActionDialogEvent
import app.request.DialogAction
import app.resources3.ResourceIds2
import app.ui.showToast
import common.showToast
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import retrofit2.Response
import rx.Observable
import rx.subjects.PublishSubject

/**
 * 콘텐츠 삭제(리뷰, 톡, 댓글, 후기 등)를 담당하는 클래스.
 * 각종 삭제 API 호출, 콜백, 예외처리 등을 담당하며
 * 삭제 후 UI 갱신을 위한 콜백을 지원.
 */
class ContentDeleteHandler(
    private val deleteReviewUseCase: ReviewRequests = ReviewRequests(),
    private val deleteSideEffectUseCase: SideEffectReviewRequests = SideEffectReviewRequests(),
    private val deleteTalkUseCase: TalkRequests = TalkRequests(),
    private val deleteCommentUseCase: CommentRequests = CommentRequests(),
    private val deleteMessageUseCase: MessageRequests = MessageRequests(),
    private val deletePrepaymentEventQnaUseCase: PrepaymentQnaRequests = PrepaymentQnaRequests(),
    private val deleteSearchDoctorUseCase: SearchDoctorRequests = SearchDoctorRequests()
) : ContentDeleteDelegate {

    /**
     * Carries dialog events, both ActionDialogEvent and SideEffect.Dialog.Delete, to the UI. A
     * PublishSubject replays nothing, so an event emitted before anyone subscribes through
     * observeResults is lost and that dialog never appears.
     */
    private val resultSubject = PublishSubject.create<Any>()


    override fun handleRemoveAction(
        action: DialogAction.Delete,
        afterRemove: (Any) -> Unit
    ) {
        // Dispatch is by runtime type with no else branch, so a model of any other type, or null,
        // does nothing. A missing side-effect reason is sent as an empty string. Only the review,
        // comment and message paths receive afterRemove. Talks are not matched here; they go
        // through handleTalkAction.
        when (val model = action.model) {
            is Review -> removeReview(model, afterRemove)
            is SideEffect -> removeSideEffect(model, action.reason ?: "")
            is Comment -> removeCommentWithConfirm(model, afterRemove)
            is Message -> removeMessage(model, afterRemove)
            is PrepaymentEventQna -> removePrepaymentEventQna(model)
            is SearchDoctor -> showSearchDoctorDialog(model)
        }
    }

    override fun handleTalkAction(action: DialogAction.DeleteFreeTalk) {
        // The reason ids and free text are passed to the talk request unchanged, and either may be
        // null.
        removeTalk(action.model, action.reasonIds, action.reasonText)
    }


    override fun observeResults(): Observable<Any> {
        // asObservable hides the subject, so subscribers can read events but cannot emit their
        // own.
        return resultSubject.asObservable()
    }

    private fun removeReview(review: Review?, afterRemove: (Any) -> Unit) {
        review ?: return

        // The first lambda runs on success with the review returned by the request. The second
        // runs on failure with the raw Response, where a 403 can lead to a confirmation and retry.
        deleteReviewUseCase.deleteReview(review, { result ->
            onReviewRemoved(afterRemove, review, result)
        }, { response ->
            handleReviewDeleteError(this@ContentDeleteHandler, review, afterRemove, response)
        })
    }


    private fun removeSideEffect(sideEffect: SideEffect?, reason: String) {
        sideEffect ?: return

        deleteSideEffectUseCase.deleteSideEffectReview(sideEffect, reason, { deleted ->
            onSideEffectRemoved(deleted)
        }, { response ->
            handleSideEffectDeleteError(this@ContentDeleteHandler, sideEffect, response)
        })
    }


    private fun removeTalk(talk: Talk?, ids: List<*>?, text: String?) {
        talk ?: return

        // On success the talk returned by the request is ignored, and the talk passed in here is
        // the one published.
        deleteTalkUseCase.deleteTalk(talk, ids, text, { deleted ->
            onTalkRemoved(talk, deleted)
        }, { response ->
            handleTalkDeleteError(this@ContentDeleteHandler, talk, response)
        })
    }


    private fun removeCommentWithConfirm(comment: Comment?, afterRemove: (Any) -> Unit) {
        comment ?: return

        // Nothing is deleted here. The builder is wrapped in an ActionDialogEvent and emitted, and
        // removeComment runs only when the user taps the button whose Runnable calls it. The other
        // button has a null action.
        resultSubject.onNext(
            ActionDialogEvent(
                CheckDialogBuilder()
                    .setCheckbox(Global.requireAppContext().getString(R.string.comment_delete_dialog_label))
                    .setMessage(Global.requireAppContext().getString(R.string.comment_delete_dialog_message))
                    .setNegativeButton(
                        Global.requireAppContext().getString(R.string.comment_delete_dialog_confirm),
                        Runnable {
                            removeComment(this@ContentDeleteHandler, comment, afterRemove)
                        }
                    )
                    .setPositiveButton(Global.requireAppContext().getString(R.string.comment_delete_dialog_cancel), null)
            )
        )
    }


    private fun showSearchDoctorDialog(searchDoctor: SearchDoctor?) {
        // The dialog is offered only for a non-null item whose type equals this exact string. Any
        // other type, or null, is ignored without feedback.
        if (searchDoctor != null && searchDoctor.type == "search_doctor.cell.tag_close_small") {
            resultSubject.onNext(
                ActionDialogEvent(
                    CheckDialogBuilder()
                        .setCheckbox(Global.requireAppContext().getString(R.string.search_doctor_close_dialog_label))
                        .setMessage(Global.requireAppContext().getString(R.string.search_doctor_close_dialog_message))
                        .setNegativeButton(
                            Global.requireAppContext().getString(R.string.search_doctor_close_dialog_confirm),
                            Runnable {
                                removeSearchDoctor(this@ContentDeleteHandler, searchDoctor)
                            }
                        )
                        .setPositiveButton(
                            Global.requireAppContext().getString(R.string.search_doctor_close_dialog_cancel)
                        ) { /* do nothing */ }
                )
            )
        }
    }


    private fun removeMessage(message: Message?, afterRemove: (Any) -> Unit) {
        message ?: return

        // The result goes to onMessageDeleted, which only runs afterRemove. This path shows no
        // toast and publishes nothing to ContentDeletionHelper.
        deleteMessageUseCase.markMessageAsRead(message) { deleted ->
            onMessageDeleted(afterRemove, deleted)
        }
    }


    private fun removePrepaymentEventQna(prepaymentEventQna: PrepaymentEventQna?) {
        prepaymentEventQna ?: return

        // The result goes to onPrepaymentEventQnaDeleted, which only publishes it. afterRemove is
        // not passed to this path.
        deletePrepaymentEventQnaUseCase.fetchPrepaymentQuestion(prepaymentEventQna) { deleted ->
            onPrepaymentEventQnaDeleted(deleted)
        }
    }

    /**
     * These helpers live in the companion, so the ones that need the subject or a request object
     * take the handler instance as an explicit parameter. Because they sit inside the class, they
     * can still read its private members.
     */
    companion object {
        private fun handleTalkDeleteError(
            handler: ContentDeleteHandler,
            talk: Talk,
            response: Response<*>
        ) {
            // Only a 403 gets the message-and-retry dialog. Every other status goes straight to
            // NetworkErrorHandler.
            if (response.code() == 403) {
                try {
                    val errorString = if (response.errorBody() != null) {
                        // An OkHttp body can be consumed only once, so it is read into a string a
                        // single time here.
                        response.errorBody()!!.string()
                    } else ""
                    // If the text is not a JSON object, this throws. If the message field is
                    // missing, get returns null and asString fails. Both cases land in the catch
                    // and fall back to the generic handler, so no retry dialog appears.
                    val errorJson = JsonParser.parseString(errorString).asJsonObject
                    // The dialog shows the server's message. Its confirm callback ignores the
                    // dialog arguments and starts the retry.
                    handler.resultSubject.onNext(
                        com.pritalix.android.ui.delegate.SideEffect.Dialog.Delete(
                            errorJson.get("message").asString
                        ) { _, _ ->
                            retryTalkDelete(talk, null, null)
                        }
                    )
                } catch (e: Exception) {
                    NetworkErrorHandler.handleResponseError(response, null)
                }
            } else {
                NetworkErrorHandler.handleResponseError(response, null)
            }
        }

        private fun retryTalkDelete(talk: Talk, dialog: DialogInterface?, which: Int?) {
            // The retry goes through the generic endpoint with the path segment, the talk id and
            // the literal 1, not through deleteTalkUseCase. The reason ids and text from the first
            // attempt are therefore not resent.
            val call = ServerUrlConfig.getApiService().deleteById("talks", talk.id, 1)
            NetworkManager.enqueueRequest(call, null, { response ->
                onTalkDeleted(talk, response)
            }, null, null)
        }

        private fun onTalkDeleted(talk: Talk, response: Response<*>) {
            // This forced-retry path invokes the talk's delete handler itself. The normal success
            // path marks the talk as deleted, which runs it, and shows the toast.
            talk.invokeDeleteHandler()
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(R.string.content_deleted)
            )
            // Publishes the talk passed in; the response is not read.
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(talk)
        }

        private fun handleReviewDeleteError(
            handler: ContentDeleteHandler,
            review: Review,
            afterRemove: (Any) -> Unit,
            response: Response<*>
        ) {
            // Same 403 handling as for talks, except that the retry also carries afterRemove so
            // the caller can drop the review after the forced delete.
            if (response.code() == 403) {
                try {
                    val errorString = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else ""
                    val errorJson = JsonParser.parseString(errorString).asJsonObject
                    handler.resultSubject.onNext(
                        com.pritalix.android.ui.delegate.SideEffect.Dialog.Delete(
                            errorJson.get("message").asString
                        ) { _, _ ->
                            retryReviewDelete(review, afterRemove, null, null)
                        }
                    )
                } catch (e: Exception) {
                    NetworkErrorHandler.handleResponseError(response, null)
                }
            } else {
                NetworkErrorHandler.handleResponseError(response, null)
            }
        }

        private fun retryReviewDelete(
            review: Review,
            afterRemove: (Any) -> Unit,
            dialog: DialogInterface?,
            which: Int?
        ) {
            val call = ServerUrlConfig.getApiService().deleteById("reviews", review.id, 1)
            NetworkManager.enqueueRequest(call, null, { response ->
                onReviewDeleted(afterRemove, review, response)
            }, null, null)
        }

        /**
         * Unlike onReviewRemoved, afterRemove and ContentDeletionHelper receive the original
         * review here, because the retry response is not read.
         */
        private fun onReviewDeleted(afterRemove: (Any) -> Unit, review: Review, response: Response<*>) {
            afterRemove.invoke(review)
            review.invokeDeleteHandler()
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(R.string.content_deleted)
            )
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(review)
        }


        /**
         * On the normal path, afterRemove and ContentDeletionHelper receive the review returned by
         * the request (any). The delete handler still runs on the review that was passed in.
         */
        private fun onReviewRemoved(afterRemove: (Any) -> Unit, review: Review, any: Review) {
            afterRemove.invoke(any)
            review.invokeDeleteHandler()
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(R.string.content_deleted)
            )
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(any)
        }

        private fun handleSideEffectDeleteError(
            handler: ContentDeleteHandler,
            sideEffect: SideEffect,
            response: Response<*>
        ) {
            // Same 403 handling as for talks. A confirmed retry ends in onSideEffectDeleteSuccess.
            if (response.code() == 403) {
                try {
                    val errorString = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else ""
                    val errorJson = JsonParser.parseString(errorString).asJsonObject
                    handler.resultSubject.onNext(
                        com.pritalix.android.ui.delegate.SideEffect.Dialog.Delete(
                            errorJson.get("message").asString
                        ) { _, _ ->
                            retrySideEffectDelete(sideEffect, null, null)
                        }
                    )
                } catch (e: Exception) {
                    NetworkErrorHandler.handleResponseError(response, null)
                }
            } else {
                NetworkErrorHandler.handleResponseError(response, null)
            }
        }

        private fun retrySideEffectDelete(sideEffect: SideEffect, dialog: DialogInterface?, which: Int?) {
            // The retry targets side_effect_reviews without the reason text that the first attempt
            // sent.
            val call = ServerUrlConfig.getApiService().deleteById("side_effect_reviews", sideEffect.id, 1)
            NetworkManager.enqueueRequest(call, null, { response ->
                onSideEffectDeleteSuccess(sideEffect, response)
            }, null, null)
        }

        private fun onSideEffectDeleteSuccess(sideEffect: SideEffect, response: Response<*>) {
            sideEffect.invokeDeleteHandler()
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(R.string.content_deleted)
            )
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(sideEffect)
        }

        /**
         * This path shows the toast; marking the model as deleted has already run its delete
         * handler. The forced-retry path calls invokeDeleteHandler itself.
         */
        private fun onSideEffectRemoved(any: SideEffect) {
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(R.string.content_deleted)
            )
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(any)
        }

        /**
         * The talk returned by the request (any) is ignored, and the original talk is published.
         */
        private fun onTalkRemoved(talk: Talk, any: Talk) {
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(R.string.content_deleted)
            )
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(talk)
        }

        private fun removeComment(
            handler: ContentDeleteHandler,
            comment: Comment,
            afterRemove: (Any) -> Unit
        ) {
            // Runs only from the confirmation dialog's Runnable, and the result is handed to
            // onCommentDeleted.
            handler.deleteCommentUseCase.sendCommentRequest(comment) { deleted ->
                onCommentDeleted(afterRemove, deleted)
            }
        }

        private fun onCommentDeleted(afterRemove: (Any) -> Unit, any: Comment) {
            afterRemove.invoke(any)
            // Comments show their own comment_deleted text instead of the generic content_deleted
            // toast.
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(R.string.comment_deleted)
            )
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(any)
        }

        private fun removeSearchDoctor(handler: ContentDeleteHandler, searchDoctor: SearchDoctor) {
            handler.deleteSearchDoctorUseCase.requestBreakaway(searchDoctor) { deleted ->
                onSearchDoctorDeleted(deleted)
            }
        }

        private fun onSearchDoctorDeleted(any: SearchDoctor) {
            // This path calls setDeletedModel instead of setDeleteVariable and shows no toast.
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeletedModel(any)
        }

        private fun onMessageDeleted(afterRemove: (Any) -> Unit, any: Message) {
            afterRemove.invoke(any)
        }

        private fun onPrepaymentEventQnaDeleted(any: PrepaymentEventQna) {
            com.ixverel.beautyplastic.helper.ContentDeletionHelper.setDeleteVariable(any)
        }
    }
}
