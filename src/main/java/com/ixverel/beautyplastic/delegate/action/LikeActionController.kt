/*
 * Routes a like action to the use case that matches the runtime type of the liked model. Every
 * branch hands the use case's callback value to ContentUpdateHelper.setUpdateVariable. Some
 * branches then also call the action's success handler, show the contents_scrapped_in toast, or
 * send an EventTracker event. Only the Event branch gives the use case a second callback, which
 * runs the action's end handler.
 */
package com.ixverel.beautyplastic.delegate.action

import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.domain.usecase.like.LikeCommentUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeEventAskMemoUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeEventUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeHospitalUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeOneDoctorUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikePrepaymentEventQnaUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikePrepaymentEventUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikePrepaymentReviewUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeQnaDoctorAnswerUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeReviewUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeSearchDoctorUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeSideEffectUseCase
import com.ixverel.beautyplastic.domain.usecase.like.LikeTalkUseCase
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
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
 * Every use case has a default instance, so the controller can be built with no arguments, or a
 * caller can pass its own use cases.
 */
@StabilityInferred(parameters = 0)
class LikeActionController(
    private val likeEventUseCase: LikeEventUseCase = LikeEventUseCase(),
    private val likePrepaymentEventUseCase: LikePrepaymentEventUseCase = LikePrepaymentEventUseCase(),
    private val likePrepaymentReviewUseCase: LikePrepaymentReviewUseCase = LikePrepaymentReviewUseCase(),
    private val likeQnaDoctorAnswerUseCase: LikeQnaDoctorAnswerUseCase = LikeQnaDoctorAnswerUseCase(),
    private val likeSearchDoctorUseCase: LikeSearchDoctorUseCase = LikeSearchDoctorUseCase(),
    private val likeHospitalUseCase: LikeHospitalUseCase = LikeHospitalUseCase(),
    private val likeReviewUseCase: LikeReviewUseCase = LikeReviewUseCase(),
    private val likeSideEffectUseCase: LikeSideEffectUseCase = LikeSideEffectUseCase(),
    private val likeTalkUseCase: LikeTalkUseCase = LikeTalkUseCase(),
    private val likeCommentUseCase: LikeCommentUseCase = LikeCommentUseCase(),
    private val likeOneDoctorUseCase: LikeOneDoctorUseCase = LikeOneDoctorUseCase(),
    private val likeEventAskMemoUseCase: LikeEventAskMemoUseCase = LikeEventAskMemoUseCase(),
    private val likePrepaymentEventQnaUseCase: LikePrepaymentEventQnaUseCase = LikePrepaymentEventQnaUseCase(),
) : LikeDelegate {
    /**
     * component1 to component3 unpack the model, the success handler and the end handler. A null
     * model returns before any use case runs, so neither handler is ever called for it.
     */
    override fun like(action: Action.Like) {
        val model = action.component1()
        val successHandler = action.component2()
        val endHandler = action.component3()

        if (model == null) return

        // The first matching type check wins. Models of any other type reach the empty else branch
        // and are dropped silently. Only SideEffect, Event, PrepaymentReview, QnaDoctorAnswer and
        // PrepaymentEventQna pass the success handler on, and only Event passes the end handler,
        // so the other types ignore both handlers.
        when (model) {
            is Review -> like(model)
            is SideEffect -> like(model, successHandler)
            is Event -> like(model, successHandler, endHandler)
            is PrepaymentEvent -> like(model)
            is Talk -> like(model)
            is Comment -> like(model)
            is SearchDoctor -> like(model)
            is Hospital -> like(model)
            is OneDoctor -> like(model)
            is EventAskMemo -> like(model)
            is PrepaymentReview -> like(model, successHandler)
            is QnaDoctorAnswer -> like(model, successHandler)
            is PrepaymentEventQna -> like(model, successHandler)
            else -> {}
        }
    }

    /**
     * Comment likes only publish the callback value through the update helper. They show no toast
     * and send no tracking event.
     */
    private fun like(comment: Comment) {
        likeCommentUseCase.invoke(comment) {
            ContentUpdateHelper.setUpdateVariable(it)
        }
    }

    private fun like(eventAskMemo: EventAskMemo) {
        likeEventAskMemoUseCase.invoke(eventAskMemo) {
            ContentUpdateHelper.setUpdateVariable(it)
        }
    }

    /**
     * The first lambda publishes the result, then runs successHandler, then may toast. The second
     * lambda only forwards to endHandler, and the use case decides when it runs. The == true check
     * makes a null isLiked count as not liked.
     */
    private fun like(event: Event, successHandler: () -> Unit, endHandler: () -> Unit) {
        likeEventUseCase.invoke(event, {
            ContentUpdateHelper.setUpdateVariable(it)
            successHandler()
            if (it.isLiked == true) {
                Global.appContext.showToast(Global.appContext.getString(R.string.contents_scrapped_in))
            }
        }, {
            endHandler()
        })
    }

    /**
     * The callback value goes to the update helper and the scrap tracker, while the
     * toast-and-track check reads isLiked on the hospital object that was passed in.
     */
    private fun like(hospital: Hospital) {
        likeHospitalUseCase.invoke(hospital) {
            ContentUpdateHelper.setUpdateVariable(it)

            if (hospital.isLiked) {
                EventTracker.shared.sendHospitalScrap(it)
                Global.appContext.showToast(
                    Global.appContext.getString(
                        R.string.contents_scrapped_in
                    )
                )
            }
        }
    }

    /**
     * OneDoctor likes only publish the result. They have no toast, no tracking and no handler.
     */
    private fun like(oneDoctor: OneDoctor) {
        likeOneDoctorUseCase.invoke(oneDoctor) {
            ContentUpdateHelper.setUpdateVariable(it)
        }
    }

    /**
     * successHandler runs after setUpdateVariable, so the caller's handler sees the helper already
     * holding the new value. PrepaymentReview, QnaDoctorAnswer and SideEffect follow the same
     * order.
     */
    private fun like(prepaymentEventQna: PrepaymentEventQna, successHandler: () -> Unit) {
        likePrepaymentEventQnaUseCase.invoke(prepaymentEventQna) {
            ContentUpdateHelper.setUpdateVariable(it)
            successHandler()
        }
    }

    private fun like(prepaymentReview: PrepaymentReview, successHandler: () -> Unit) {
        likePrepaymentReviewUseCase.invoke(prepaymentReview) {
            ContentUpdateHelper.setUpdateVariable(it)
            successHandler()
        }
    }

    private fun like(qnaDoctorAnswer: QnaDoctorAnswer, successHandler: () -> Unit) {
        likeQnaDoctorAnswerUseCase.invoke(qnaDoctorAnswer) {
            ContentUpdateHelper.setUpdateVariable(it)
            successHandler()
        }
    }

    /**
     * Review likes only publish the callback value. Any success or end handler on the action is
     * never called.
     */
    private fun like(review: Review) {
        likeReviewUseCase.invoke(review) {
            ContentUpdateHelper.setUpdateVariable(it)
        }
    }

    private fun like(searchDoctor: SearchDoctor) {
        likeSearchDoctorUseCase.invoke(searchDoctor) {
            ContentUpdateHelper.setUpdateVariable(it)
            // Here the toast and the scrap event depend on the returned searchDoctor. A null
            // isLiked skips both, the same as false.
            if (it.isLiked == true) {
                EventTracker.shared.sendDoctorScrap(it)
                Global.appContext.showToast(
                    Global.appContext.getString(
                        R.string.contents_scrapped_in
                    )
                )
            }
        }
    }

    private fun like(sideEffect: SideEffect, successHandler: () -> Unit) {
        likeSideEffectUseCase.invoke(sideEffect) {
            ContentUpdateHelper.setUpdateVariable(it)
            successHandler()
        }
    }

    /**
     * Talk is the only branch that tracks before it updates. It sends the "talk" label with the
     * result's id and categoryName, but the condition reads isLiked on the talk that was passed
     * in. No toast is shown.
     */
    private fun like(talk: Talk) {
        likeTalkUseCase.invoke(talk) {
            if (talk.isLiked) {
                EventTracker.shared.sendLike("talk", it.id, it.categoryName)
            }
            ContentUpdateHelper.setUpdateVariable(it)
        }
    }

    /**
     * Prepayment events show the scrap toast when the result is liked, but they send no tracking
     * event and call no handler.
     */
    private fun like(prepaymentEvent: PrepaymentEvent) {
        likePrepaymentEventUseCase.invoke(prepaymentEvent) {
            ContentUpdateHelper.setUpdateVariable(it)
            if (it.isLiked == true) {
                Global.appContext.showToast(
                    Global.appContext.getString(
                        R.string.contents_scrapped_in
                    )
                )
            }
        }
    }
}
