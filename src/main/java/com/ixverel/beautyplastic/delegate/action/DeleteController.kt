/*
 * Routes delete actions for content models to per-type use cases and reports UI prompts through a
 * side-effect stream. The Action.Delete overload picks a handler by the model's runtime type,
 * while the Action.DeleteFreeTalk overload handles talks, which carry reason ids and reason text.
 * Review, side-effect review and talk deletions share one flow. On success they show a completion
 * toast and record the deletion with ContentDeletionHelper. On HTTP 403 they parse the server's
 * "message", emit a Delete dialog whose confirm handler resends through deleteContentsConfirm, and
 * send any other failure to NetworkErrorHelper. Comment and SearchDoctor deletions do nothing on
 * the network until the user confirms an emitted dialog, so deleteSideEffect must have subscribers
 * before delete is called.
 */
package com.ixverel.beautyplastic.delegate.action

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.domain.usecase.delete.DeleteCommentUseCase
import com.ixverel.beautyplastic.domain.usecase.delete.DeleteMessageUseCase
import com.ixverel.beautyplastic.domain.usecase.delete.DeletePrepaymentEventQnaUseCase
import com.ixverel.beautyplastic.domain.usecase.delete.DeleteReviewUseCase
import com.ixverel.beautyplastic.domain.usecase.delete.DeleteSearchDoctorUseCase
import com.ixverel.beautyplastic.domain.usecase.delete.DeleteSideEffectUseCase
import com.ixverel.beautyplastic.domain.usecase.delete.DeleteTalkUseCase
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect as ReviewSideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Every use case defaults to a fresh instance, so callers may pass other implementations instead.
 */
class DeleteController(
    private val deleteReviewUseCase: DeleteReviewUseCase = DeleteReviewUseCase(),
    private val deleteSideEffectUseCase: DeleteSideEffectUseCase = DeleteSideEffectUseCase(),
    private val deleteTalkUseCase: DeleteTalkUseCase = DeleteTalkUseCase(),
    private val deleteCommentUseCase: DeleteCommentUseCase = DeleteCommentUseCase(),
    private val deleteMessageUseCase: DeleteMessageUseCase = DeleteMessageUseCase(),
    private val deletePrepaymentEventQnaUseCase: DeletePrepaymentEventQnaUseCase = DeletePrepaymentEventQnaUseCase(),
    private val deleteSearchDoctorUseCase: DeleteSearchDoctorUseCase = DeleteSearchDoctorUseCase(),
) : DeleteDelegate {
    /**
     * A PublishSubject does not replay, so a dialog emitted while nobody is subscribed is lost.
     */
    private val _deleteSideEffect = PublishSubject.create<SideEffect>()
    override val deleteSideEffect: Observable<SideEffect>
        get() {
            // asObservable hides the subject, so outside code can subscribe but cannot push side
            // effects.
            return _deleteSideEffect.asObservable()
        }

    /**
     * Only the Review and Message handlers receive afterRemove; the other types never call it.
     */
    override fun delete(action: Action.Delete, afterRemove: (Model) -> Unit) {
        // A null reason on a side-effect review is sent as an empty string; a model of any type
        // not listed falls to else and nothing happens.
        when (val model = action.model) {
            is Review -> model.delete(afterRemove)
            is ReviewSideEffect -> model.delete(action.reason ?: "")
            is Comment -> model.delete()
            is Message -> model.delete(afterRemove)
            is PrepaymentEventQna -> model.delete()
            is SearchDoctor -> model.delete()
            else -> return
        }
    }

    /**
     * Both reason ids and reason text may be null and are passed to the talk use case unchanged.
     */
    override fun delete(action: Action.DeleteFreeTalk) {
        action.model.delete(action.reasonIds, action.reasonText)
    }

    /**
     * Handlers are extensions on nullable receivers, so a null model returns at once without a
     * request or callback.
     */
    private fun Review?.delete(afterRemove: (Model) -> Unit) {
        this ?: return
        // The first lambda receives the deleted contents on success; the second receives an error
        // that exposes an HTTP status code and an error body.
        deleteReviewUseCase(this, { contents ->
            afterRemove(contents)
            // 후기 삭제 작업 시도
            runDelete()

            // 완료 메시지 출력
            Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))

            // This records the contents returned by the use case, after afterRemove and runDelete
            // have run and the toast has been shown.
            ContentDeletionHelper.setDeleteVariable(contents)
        }, { error ->
            // 403이면 서버 메시지로 삭제 확인 후 재요청
            if (error.code() == 403) {
                try {
                    // A missing body, or one that is not a JSON object with a string "message",
                    // throws, and the catch below takes over.
                    val json = JsonParser.parseString(error.errorBody()?.string() ?: "").asJsonObject
                    // The confirm lambda ignores both of its arguments and resends the delete for
                    // "reviews" with this review's id and the value 1.
                    _deleteSideEffect.onNext(
                        SideEffect.Dialog.Delete(
                            json.get("message").asString,
                            { _, _ ->
                                NetworkManager.request(
                                    DataRequestService.api().deleteContentsConfirm("reviews", this.id, 1),
                                    null,
                                    {
                                        // This path has no returned contents, so the local review
                                        // is passed to afterRemove and to the deletion record
                                        // instead.
                                        afterRemove(this)
                                        // 후기 삭제 작업 시도
                                        runDelete()

                                        // 완료 메시지 출력
                                        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))

                                        ContentDeletionHelper.setDeleteVariable(this)
                                    },
                                    null,
                                    null
                                )
                            }
                        )
                    )
                } catch (e: Exception) {
                    // Any parse failure falls back to handling the original HTTP error, so the
                    // user still gets generic error feedback.
                    NetworkErrorHelper.handleError(error, null)
                }
            } else {
                // Every status other than 403 goes straight to the generic handler.
                NetworkErrorHelper.handleError(error, null)
            }
        })
    }

    /**
     * Unlike a review, a side-effect deletion calls runDelete only on the 403 confirm path and
     * never calls afterRemove.
     */
    private fun ReviewSideEffect?.delete(reason: String) {
        this ?: return
        deleteSideEffectUseCase(this, reason, {
            // 완료 메시지 출력
            Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))

            // The success path records the model returned by the use case, while the confirm path
            // below records the local receiver.
            ContentDeletionHelper.setDeleteVariable(it)
        }, { error ->
            // 403이면 서버 메시지로 삭제 확인 후 재요청
            if (error.code() == 403) {
                try {
                    // The same parse rules as the review handler apply, and a failure falls
                    // through to the catch.
                    val json = JsonParser.parseString(error.errorBody()?.string() ?: "").asJsonObject
                    // The confirm request targets "side_effect_reviews" with this item's id.
                    _deleteSideEffect.onNext(
                        SideEffect.Dialog.Delete(
                            json.get("message").asString,
                            { _, _ ->
                                NetworkManager.request(
                                    DataRequestService.api().deleteContentsConfirm("side_effect_reviews", this.id, 1),
                                    null,
                                    {
                                        // 후기 삭제 작업 시도
                                        runDelete()

                                        // 완료 메시지 출력
                                        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))

                                        ContentDeletionHelper.setDeleteVariable(this)
                                    },
                                    null,
                                    null
                                )
                            }
                        )
                    )
                } catch (e: Exception) {
                    NetworkErrorHelper.handleError(error, null)
                }
            } else {
                NetworkErrorHelper.handleError(error, null)
            }
        })
    }

    /**
     * Talk deletion takes no afterRemove callback, so removal from a list depends on whatever
     * reacts to ContentDeletionHelper or runDelete.
     */
    private fun Talk?.delete(reasonIds: List<Int>?, reasonText: String?) {
        //delete actions
        this ?: return
        deleteTalkUseCase(this, reasonIds, reasonText, {
            // 완료 메시지 출력
            Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))

            // The local talk is recorded here, not a model returned by the use case.
            ContentDeletionHelper.setDeleteVariable(this)
        }, { error ->
            // 403이면 서버 메시지로 삭제 확인 후 재요청
            if (error.code() == 403) {
                try {
                    val json = JsonParser.parseString(error.errorBody()?.string() ?: "").asJsonObject
                    // The confirm request targets "talks", and only this confirm path calls
                    // runDelete.
                    _deleteSideEffect.onNext(
                        SideEffect.Dialog.Delete(
                            json.get("message").asString,
                            { _, _ ->
                                NetworkManager.request(
                                    DataRequestService.api().deleteContentsConfirm("talks", this.id, 1),
                                    null,
                                    {
                                        runDelete()

                                        // 완료 메시지 출력
                                        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))

                                        ContentDeletionHelper.setDeleteVariable(this)
                                    },
                                    null,
                                    null
                                )
                            }
                        )
                    )
                } catch (e: Exception) {
                    NetworkErrorHelper.handleError(error, null)
                }
            } else {
                NetworkErrorHelper.handleError(error, null)
            }
        })
    }

    /**
     * Nothing is deleted here directly; the comment is deleted only from the dialog's yes action.
     */
    private fun Comment?.delete() {
        this ?: return
        _deleteSideEffect.onNext(
            SideEffect.Dialog.DeleteComment(
                CheckDialogHelper()
                    .setTitleText(Global.appContext.getString(R.string.delete_comment_title))
                    .setGuideText(Global.appContext.getString(R.string.delete_comment_contents))
                    .setYesButtonAction(Global.appContext.getString(R.string.dialog_confirm)) {
                        // Only a success callback is passed, so a failed comment deletion gets no
                        // handling in this class.
                        deleteCommentUseCase(this) {
                            // This toast uses dialog_delete_ok rather than the
                            // completed_delete_contents text used by the other handlers.
                            Global.appContext.showToast(Global.appContext.getString(R.string.dialog_delete_ok))
                            ContentDeletionHelper.setDeleteVariable(it)
                        }
                    }.setNoButtonAction(Global.appContext.getString(R.string.dialog_cancel), null)
            )
        )
    }

    /**
     * Message deletion shows no dialog or toast and makes no ContentDeletionHelper record; it only
     * hands the result to afterRemove.
     */
    private fun Message?.delete(afterRemove: (Message) -> Unit) {
        this ?: return
        deleteMessageUseCase(this) {
            afterRemove(it)
        }
    }

    /**
     * Deletion runs at once with no confirmation dialog and records the returned model.
     */
    private fun PrepaymentEventQna?.delete() {
        this ?: return
        deletePrepaymentEventQnaUseCase(this) {
            ContentDeletionHelper.setDeleteVariable(it)
        }
    }

    private fun SearchDoctor?.delete() {
        this ?: return
        // Only a SearchDoctor whose type equals this exact string gets the dialog; for any other
        // type the call does nothing.
        if (this.type == "search_doctor.cell.tag_close_small") {
            _deleteSideEffect.onNext(
                SideEffect.Dialog.CheckDialog(
                    CheckDialogHelper()
                        .setTitleText(Global.appContext.getString(R.string.popup_delete_apply_consult_title))
                        .setGuideText(Global.appContext.getString(R.string.popup_delete_apply_consult_body))
                        .setYesButtonAction(Global.appContext.getString(R.string.btn_delete)) {
                            // The tapped button is tracked by its localized label, so the value
                            // sent depends on the device language.
                            EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.btn_delete))
                            deleteSearchDoctorUseCase(this) {
                                // This sets the deleted model rather than the delete variable
                                // used for other content.
                                ContentDeletionHelper.setDeletedModel(it)
                            }
                        }.setNoButtonAction(Global.appContext.getString(R.string.cancel)) {
                            // Cancel is tracked with the same event but deletes nothing.
                            EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.cancel))
                        }
                )
            )
        }
    }
}
