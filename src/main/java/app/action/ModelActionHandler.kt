/*
 * Dispatches a like action to the collaborator that matches the model's runtime type, then reacts
 * to the item that collaborator passes back through a callback. All fourteen collaborators are
 * constructor parameters with default instances. Every branch except EventTab passes the returned
 * item to ContentUpdateHelper.setUpdateVariable. Eight of those callbacks then invoke the action's
 * successHandler. Some also send a tracking event when the returned item reports a liked state,
 * and all of those except Talk also call DrawerTimeState.updateScrapedAndEventTime. Only the Event
 * branch uses endHandler.
 */
package app.action

import com.ixverel.beautyplastic.R

import app.like.CommentLike
import app.like.EventAskMemoLike
import app.like.EventLoader
import app.like.EventTabLoader
import app.like.HospitalLike
import app.like.OneDoctorLike
import app.like.PrepaymentEventLike
import app.like.PrepaymentQuestionLike
import app.like.PrepaymentReviewLike
import app.like.QnaDoctorAnswerLike
import app.like.ReviewLike
import app.like.SearchDoctorLike
import app.like.SideEffectLike
import app.like.TalkLike
import app.request.DialogAction
import app.resources3.ResourceIds2
import app.ui.showToast
import common.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.home.EventTab
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * Default arguments are evaluated at each construction, so a caller or test can pass a substitute
 * for any one collaborator while the rest keep their defaults.
 */
class ModelActionHandler(
    private val likeEventUseCase: EventLoader = EventLoader(),
    private val likePrepaymentEventUseCase: PrepaymentEventLike = PrepaymentEventLike(),
    private val likePrepaymentReviewUseCase: PrepaymentReviewLike = PrepaymentReviewLike(),
    private val likeQnaDoctorAnswerUseCase: QnaDoctorAnswerLike = QnaDoctorAnswerLike(),
    private val likeSearchDoctorUseCase: SearchDoctorLike = SearchDoctorLike(),
    private val likeHospitalUseCase: HospitalLike = HospitalLike(),
    private val likeReviewUseCase: ReviewLike = ReviewLike(),
    private val likeSideEffectUseCase: SideEffectLike = SideEffectLike(),
    private val likeTalkUseCase: TalkLike = TalkLike(),
    private val likeCommentUseCase: CommentLike = CommentLike(),
    private val likeOneDoctorUseCase: OneDoctorLike = OneDoctorLike(),
    private val likeEventAskMemoUseCase: EventAskMemoLike = EventAskMemoLike(),
    private val likePrepaymentEventQnaUseCase: PrepaymentQuestionLike = PrepaymentQuestionLike(),
    private val likeEventTabUseCase: EventTabLoader = EventTabLoader()
) : ModelActionListener {

    /**
     * The model may be null, in which case the also block is skipped and nothing runs. The when
     * has no else branch, so a model of any type not listed here is silently ignored. If one
     * listed type extends another, the first matching is-branch wins.
     */
    override fun handleModelAction(action: DialogAction.Like) {
        val model = action.model
        val successHandler = action.successHandler
        val endHandler = action.endHandler

        model?.also {
            when (model) {
                is Review -> {
                    bindReview(model)
                }
                is SideEffect -> {
                    bindSideEffect(model, successHandler)
                }
                is Event -> {
                    // This is the only branch that also receives endHandler.
                    bindEvent(model, successHandler, endHandler)
                }
                is PrepaymentEvent -> {
                    bindPrepaymentEvent(model)
                }
                is Talk -> {
                    // Talk, Comment, Review, OneDoctor and PrepaymentEvent get no successHandler,
                    // so the caller is never notified after these likes.
                    bindTalk(model)
                }
                is Comment -> {
                    bindComment(model)
                }
                is SearchDoctor -> {
                    bindSearchDoctor(model, successHandler)
                }
                is Hospital -> {
                    bindHospital(model, successHandler)
                }
                is OneDoctor -> {
                    bindOneDoctor(model)
                }
                is EventAskMemo -> {
                    bindEventAskMemo(model, successHandler)
                }
                is PrepaymentReview -> {
                    bindPrepaymentReview(model, successHandler)
                }
                is QnaDoctorAnswer -> {
                    bindQnaDoctorAnswer(model, successHandler)
                }
                is PrepaymentEventQna -> {
                    bindPrepaymentEventQna(model, successHandler)
                }
                is EventTab -> {
                    bindEventTab(model, successHandler)
                }
            }
        }


    }

    private fun bindQnaDoctorAnswer(questionModel: QnaDoctorAnswer, successHandler: () -> Unit) {
        // This goes through like(), not toggleLike(). The callback receives the updated item
        // rather than the model passed in.
        likeQnaDoctorAnswerUseCase.like(questionModel, { updateQnaDoctorAnswer(successHandler, it) })
    }

    private fun updateQnaDoctorAnswer(successHandler: () -> Unit, item: QnaDoctorAnswer) {
        // setUpdateVariable runs before successHandler, so anything the handler triggers is called
        // after the item has already been handed to ContentUpdateHelper.
        ContentUpdateHelper.setUpdateVariable(item)
        successHandler()
    }

    private fun bindPrepaymentReview(model: PrepaymentReview, successHandler: () -> Unit) {
        likePrepaymentReviewUseCase.like(model, { updatePrepaymentReview(successHandler, it) })
    }

    private fun updatePrepaymentReview(successHandler: () -> Unit, item: PrepaymentReview) {
        ContentUpdateHelper.setUpdateVariable(item)
        successHandler()
    }

    private fun bindOneDoctor(model: OneDoctor) {
        // There is no successHandler here; the callback only records the updated item.
        likeOneDoctorUseCase.toggleLike(model, { updateOneDoctor(it) })
    }

    private fun updateOneDoctor(item: OneDoctor) {
        ContentUpdateHelper.setUpdateVariable(item)
    }

    /**
     * This is the one model whose successHandler goes straight to its loader. The loader decides
     * when to call it, and ContentUpdateHelper is never called from this class for an EventTab.
     */
    private fun bindEventTab(model: EventTab, successHandler: () -> Unit) =
        likeEventTabUseCase.load(model, successHandler)


    private fun bindHospital(model: Hospital, successHandler: () -> Unit) =
        likeHospitalUseCase.toggleLike(
            model
        ) { item ->
            ContentUpdateHelper.setUpdateVariable(item)
            // successHandler runs before the liked check, so it fires after both a like and an
            // unlike.
            successHandler.invoke()

            // The like state comes from the returned item, as in the other handlers.
            if (item.isLikedStatus()) {
                EventTracker.trackHospitalLike(item)
                DrawerTimeState.updateScrapedAndEventTime()
            }
        }

    private fun bindSearchDoctor(model: SearchDoctor, successHandler: () -> Unit) =
        likeSearchDoctorUseCase.like(model, { item ->
            ContentUpdateHelper.setUpdateVariable(item)
            successHandler()

            // isLiked is compared with true, so a null state counts as not liked and skips
            // tracking. For example, null or false only updates the item and calls successHandler.
            if (item.isLiked == true) {
                EventTracker.trackSearchDoctorLike(item)
                DrawerTimeState.updateScrapedAndEventTime()
            }
        })

    private fun bindEventAskMemo(model: EventAskMemo, successHandler: () -> Unit) {
        likeEventAskMemoUseCase.toggleLike(model, { item ->
            ContentUpdateHelper.setUpdateVariable(item)
            successHandler.invoke()
        })
    }

    /**
     * Unlike the other callbacks, tracking happens here before setUpdateVariable, and no drawer
     * time is updated.
     */
    private fun bindTalk(model: Talk) {
        likeTalkUseCase.toggleLike(model, { item ->
            if (item.isLiked) {
                // This sends the fixed label "talk" with the item's id and categoryName, only when
                // the returned item is liked.
                EventTracker.trackLike("talk", item.id, item.categoryName)
            }
            ContentUpdateHelper.setUpdateVariable(item)
        })
    }

    private fun bindComment(model: Comment) {
        // Comment likes only record the updated item: there is no tracking and no caller
        // notification.
        likeCommentUseCase.toggleLike(model, { item ->
            ContentUpdateHelper.setUpdateVariable(item)
        })
    }

    private fun bindPrepaymentEventQna(model: PrepaymentEventQna, successHandler: () -> Unit) {
        likePrepaymentEventQnaUseCase.like(model, { item ->
            ContentUpdateHelper.setUpdateVariable(item)
            successHandler()
        })
    }

    private fun bindReview(model: Review) {
        // Review uses like() rather than toggleLike() and records only the updated item.
        likeReviewUseCase.like(model, { item ->
            ContentUpdateHelper.setUpdateVariable(item)
        })
    }

    private fun bindSideEffect(model: SideEffect, successHandler: () -> Unit) {
        likeSideEffectUseCase.toggleLike(model, { item ->
            ContentUpdateHelper.setUpdateVariable(item)
            successHandler()
        })
    }

    /**
     * This is the only branch that shows UI itself: a toast appears on both outcomes, with no
     * successHandler.
     */
    private fun bindPrepaymentEvent(model: PrepaymentEvent) {
        likePrepaymentEventUseCase.like(model, { item ->

            // global 업데이트
            ContentUpdateHelper.setUpdateVariable(item)

            // A true value tracks the like, updates drawer time and shows the completion message.
            // False or null falls to the else branch and shows the cancel message.
            if (item.isLiked == true) {
                // 찜 성공 시 / tracker 전송
                EventTracker.trackPrepaymentLike(item)
                DrawerTimeState.updateScrapedAndEventTime()
                showToast(Global.requireAppContext(), Global.requireAppContext().getString(R.string.prepayment_event_wish_complete_message))
            } else {
                // 찜 취소 시
                showToast(Global.requireAppContext(), Global.requireAppContext().getString(R.string.prepayment_event_wish_cancle))
            }
        })
    }

    private fun bindEvent(
        model: Event,
        successHandler: () -> Unit,
        endHandler: () -> Unit
    ) {
        // loadEvent takes two callbacks. The first receives the updated item; the second is wired
        // only to endHandler.
        likeEventUseCase.loadEvent(model, { item ->
            ContentUpdateHelper.setUpdateVariable(item)
            successHandler.invoke()

            if (item.isLiked == true) {
                // 이벤트 찜 시 이벤트 추적
                EventTracker.trackEventLike(model, model.ublScrapObjectSection)
                DrawerTimeState.updateScrapedAndEventTime()
            }
        }, {
            // endHandler is reached only through this second callback, never from the success
            // callback above.
            endHandler.invoke()
        })
    }
}
