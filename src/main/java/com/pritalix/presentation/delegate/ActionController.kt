/*
 * Carries out like, unlike, scrap and unscrap actions by calling the matching use case, then
 * reports the outcome. Comment payloads go to the comment use cases and any other input goes to
 * the review ones. Scrap and unscrap always use the review use cases. Each result passes through
 * emitResult: a failure emits a toast on actionSideEffect, and a success is mapped to a
 * ContentItem and published as an Updated event on the content event bus.
 */
package com.pritalix.presentation.delegate

import delegate.ActionDelegate
import com.pritalix.presentation.model.review.toDetailModel
import app.result.Result2
import comments.usecase.CommentDeleteUseCase
import comments.usecase.CommentSubmitUseCase
import comment.CommentEventSource
import comment.CommentEventSource.CommentEvent
import comment2.toDetail
import app.model.toReview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.comment.params.CommentPayload
import review.usecase.CreateReviewUseCase
import review.usecase.EditReviewUseCase
import review.usecase.ReviewDeleteUseCase
import review.usecase.ReviewReplyUseCase
import review.usecase.SubmitReviewUseCase2
import review.usecase.UpdateReviewUseCase
import review.CommentInput
import ne.UserSessionBridge
import review.Review
import review.ReviewSummary
import common.ContentItem

class ActionController(
    private val likeReviewUseCase: SubmitReviewUseCase2,
    private val unlikeReviewUseCase: CreateReviewUseCase,
    private val scrapReviewUseCase: UpdateReviewUseCase,
    private val unscrapReviewUseCase: EditReviewUseCase,
    private val likeCommentUseCase: CommentSubmitUseCase,
    private val unlikeCommentUseCase: CommentDeleteUseCase,
    private val contentEventBus: CommentEventSource,
    private val deleteReviewUseCase: ReviewDeleteUseCase,
    private val reportReviewUseCase: ReviewReplyUseCase,
    private val userSessionBridge: UserSessionBridge
) : ActionDelegate {
    /**
     * extraBufferCapacity of 10 lets up to ten effects queue for slow collectors before emit
     * suspends. With no collector, a shared flow without replay drops each effect.
     */
    private val _actionSideEffect = MutableSharedFlow<UiEffect>(extraBufferCapacity = 10)
    override val actionSideEffect: Flow<UiEffect> = _actionSideEffect.asSharedFlow()

    override suspend fun unscrap(model: CommentInput) {
        val result = unscrapReviewUseCase.editReview(model)
        if (result is Result2.Success) {
            _actionSideEffect.emit(UiEffect.Toast("스크랩이 해제되었어요"))
        }
        emitResult(result)
    }

    override suspend fun unlike(model: CommentInput) {
        // CommentPayload is checked first, and every other CommentInput goes to the review use
        // case.
        val result = when (model) {
            is CommentPayload -> unlikeCommentUseCase.delete(model)
            else -> unlikeReviewUseCase.createReview(model)
        }
        emitResult(result)
    }

    override suspend fun like(model: CommentInput) {
        val result = when (model) {
            is CommentPayload -> likeCommentUseCase.submit(model)
            else -> likeReviewUseCase.submitReview(model)
        }
        emitResult(result)
    }

    override suspend fun scrap(model: CommentInput) {
        val result = scrapReviewUseCase.updateReview(model)
        // The snack bar is sent only on success, and it is sent before emitResult publishes the
        // update event.
        if (result is Result2.Success) {
            _actionSideEffect.emit(
                UiEffect.SnackBar(
                    message = "저장함에서 확인 가능합니다.",
                    buttonText = "저장함 이동",
                    buttonScheme = "babi://v7/main/scrap?tab=review",
                )
            )
        }
        emitResult(result)
    }

    private suspend fun emitResult(result: Result2<CommentInput>) {
        return when (result) {
            is Result2.Failure -> _actionSideEffect.emit(UiEffect.Toast("작업에 실패했습니다."))
            is Result2.Success -> {
                // Input types with no mapping yield null, and then nothing is emitted, even for a
                // success.
                val uiModel = mapToUiModel(result.data) ?: return
                contentEventBus.emit(CommentEvent.Updated(uiModel))
            }
        }
    }

    /**
     * The first matching type wins. Any input type not listed maps to null.
     */
    private fun mapToUiModel(model: CommentInput): ContentItem? {
        return when (model) {
             is ReviewSummary -> model.toDetailModel()
            is Review -> model.toReview()
            is CommentPayload -> model.toDetail()
            else -> null
        }
    }
}
