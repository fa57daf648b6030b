/*
 * Loads one review by the id kept in saved state, holds it as UI state and keeps it current from a
 * shared reaction bus. Each change is expressed as a private ReviewEvent that emitUiState passes
 * to reduce, which updates the state flow and returns the matching ReviewEffect for event(). The
 * init block starts the first load and then subscribes to the bus in viewModelScope, and
 * fetchReview can be called again later to reload.
 */
package com.pritalix.android.review.detail

import app.review.action.ReviewActionSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.Gettable
import com.pritalix.android.data.common.RepoResponse
import com.pritalix.android.data.isSameAs
import com.pritalix.android.ui.ActionableModel
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import reaction.events.ReactionEventBus
import usecase.GetReviewUseCase

class ReviewViewModel(
    actionUseCaseFactory: ReviewActionSource,
    savedStateHandle: SavedStateHandle,
    private val getReviewUseCase: GetReviewUseCase,
) : ViewModel<ReviewViewModel.ReviewEffect>(actionUseCaseFactory) {

    data class ReviewUiState(
        val pageContent: PageContent
    ) {
        data class PageContent(
            val item: ActionableModel?
        )
    }

    /**
     * One-off signals for the screen, separate from the persistent uiState, so a Loading followed
     * by a Success arrives as two effects.
     */
    sealed class ReviewEffect : ViewEvent {
        object SuccessEffect : ReviewEffect()
        data class Error(val message: String) : ReviewEffect()

        object LoadingEffect : ReviewEffect()
    }

    private sealed interface ReviewEvent {
        /**
         * A null item clears the shown content rather than keeping the old one.
         */
        data class ReviewLoaded(val item: Gettable?) : ReviewEvent
        data class ReviewUpdated(val item: Gettable?) : ReviewEvent
        object Loading : ReviewEvent
        data class ErrorOccurred(val message: String) : ReviewEvent
    }

    /**
     * Null when the key is absent; fetchReview then requests with an empty id.
     */
    private val reviewId:String? = savedStateHandle["review_id"]

    private val _uiState = MutableStateFlow(
        ReviewUiState(ReviewUiState.PageContent(item = null))
    )
    val uiState: StateFlow<ReviewUiState> = _uiState.asStateFlow()

    private fun emitUiState(reviewEvent: ReviewEvent) {
        event(reduce(_uiState, reviewEvent))
    }

    /**
     * The fetch is launched first, but a bus Updated event that arrives while item is still null
     * never matches, because the safe call yields null and null == true is false.
     */
    init {
        fetchReview()
        observeContentEvent()
    }

    private fun observeContentEvent() {
        ReactionEventBus.events
            .onEach {event ->
                when (event) {
                    is ReactionEventBus.ReactionEvent.Updated ->
                        // Only an update of the review shown replaces it.
                        if (_uiState.value.pageContent.item?.model?.isSameAs(event.model) == true) {
                            emitUiState(ReviewEvent.ReviewUpdated(event.model))
                        }
                }
            }.launchIn(viewModelScope)
    }

    /** Applies the event to the UI state and returns the effect to emit. */
    private fun reduce(
        flow: MutableStateFlow<ReviewUiState>,
        reviewEvent: ReviewEvent
    ): ReviewEffect {
        return when (val event = reviewEvent) {
            is ReviewEvent.ReviewLoaded -> {
                // Copying keeps any other PageContent fields and replaces only item.
                flow.update { current ->
                    current.copy(pageContent = current.pageContent.copy(item = event.item?.toActionableModels()))
                }
                ReviewEffect.SuccessEffect
            }
            is ReviewEvent.ReviewUpdated -> {
                // Updates reduce exactly like a load, so the screen also receives SuccessEffect
                // for each bus change of the shown review.
                flow.update { current ->
                    current.copy(pageContent = current.pageContent.copy(item = event.item?.toActionableModels()))
                }
                ReviewEffect.SuccessEffect
            }
            is ReviewEvent.Loading -> ReviewEffect.LoadingEffect
            is ReviewEvent.ErrorOccurred -> ReviewEffect.Error(event.message)
        }
    }

    /**
     * Each call emits Loading first, then exactly one of ReviewLoaded or ErrorOccurred.
     */
    fun fetchReview() {
        launch("REVIEW") {
            emitUiState(ReviewEvent.Loading)
            // Wraps the use case so that a thrown exception becomes an Error effect instead of
            // escaping the coroutine.
            runCatching {
                getReviewUseCase(reviewId.orEmpty())
            }.onSuccess { result ->
                when (result) {
                    is RepoResponse.Success -> emitUiState(ReviewEvent.ReviewLoaded(result.data))
                    is RepoResponse.Failure -> emitUiState(ReviewEvent.ErrorOccurred(result.message))
                }
            }.onFailure {
                // Used when the exception carries no message.
                emitUiState(ReviewEvent.ErrorOccurred(it.localizedMessage ?: "Unknown error"))
            }
        }
    }
}
