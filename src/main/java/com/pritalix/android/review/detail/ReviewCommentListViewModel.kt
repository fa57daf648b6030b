/*
 * Loads a review's comments page by page into a state flow and keeps the listed items in step with
 * reaction updates from a shared event bus. Each change goes through dispatch, which runs the
 * reduce extension on the mutable state and passes the effect it returns to the base event method.
 * Fetch results become CommentsLoaded or ErrorOccurred actions, and bus events become
 * CommentUpdated actions. The next-page link is kept in pageInfo between fetches, and the first
 * fetch and the bus subscription both start from the init blocks.
 */
package com.pritalix.android.review.detail

import app.review.action.ReviewActionSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.Gettable
import com.pritalix.android.data.ModelUpdatable
import com.pritalix.android.data.common.RepoResponse
import com.pritalix.android.data.repository.comment.CommentRequest
import com.pritalix.android.domain.usecase.etc.GetSchemeUseCase
import com.pritalix.android.ui.ActionableModel
import com.pritalix.android.ui.PageLinks
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel
import app.comment.CommentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import reaction.events.ReactionEventBus

internal class ReviewCommentListViewModel(
    actionUseCaseFactory: ReviewActionSource,
    savedStateHandle: SavedStateHandle,
    private val getCommentsUseCase: CommentUseCase,
    private val getSchemeUseCase: GetSchemeUseCase
) : ViewModel<ReviewCommentListViewModel.ReviewCommentEffect>(actionUseCaseFactory) {

    /**
     * Internal steps that drive reduce. Only CommentsLoaded, CommentUpdated and ClearAll change
     * the state; the other two only choose the effect.
     */
    private sealed interface ReviewCommentAction {
        object FetchStarted : ReviewCommentAction

        data class CommentsLoaded(
            val items: List<ActionableModel>?
        ) : ReviewCommentAction

        data class ErrorOccurred(
            val message: String
        ) : ReviewCommentAction

        object ClearAll : ReviewCommentAction

        data class CommentUpdated(val item: Gettable) : ReviewCommentAction
    }

    data class ReviewCommentUiState(
        val pageContent: PageContent
    ) {
        data class PageContent(val items: List<ActionableModel>)
    }

    /**
     * Signals sent through the base event method. The list itself is read from state, not from
     * these.
     */
    sealed class ReviewCommentEffect : ViewEvent {
        object LoadingEffect : ReviewCommentEffect()

        object CompletedEffect : ReviewCommentEffect()

        data class Error(val message: String) : ReviewCommentEffect()
    }

    /**
     * Applies an action to the state and returns the effect to emit. MutableStateFlow.update may
     * rerun its lambda on contention, so each branch builds its result only from the value it is
     * given.
     */
    private fun MutableStateFlow<ReviewCommentUiState>.reduce(
        action: ReviewCommentAction
    ): ReviewCommentEffect {
        return when (action) {
            ReviewCommentAction.ClearAll -> {
                update {
                    it.copy(
                        pageContent = it.pageContent.copy(
                            items = emptyList()
                        )
                    )
                }
                ReviewCommentEffect.CompletedEffect
            }

            is ReviewCommentAction.CommentUpdated -> {

                // The list is copied with toMutableList, so the previous state's list is not
                // changed. For example, with items [A, B, C] where only B's model isSameAs the
                // event item, index 1 is collected. If B's update returns a model, B is swapped
                // for it at index 1; if it returns null, B stays.
                update { prev ->

                    val newList = prev.pageContent.items
                        .toMutableList()

                    // Items whose source model is not updatable are also offered the update
                    newList.mapIndexedNotNull { index, actionableModel ->
                        if ((actionableModel.model as? ModelUpdatable)?.isSameAs(action.item) != false) {
                            index to actionableModel
                        } else {
                            null
                        }
                    }.forEach { (index, actionableModel) ->
                        val model = actionableModel.model as? ModelUpdatable ?: return@forEach

                        model.update(action.item)?.let {
                            // The remove and insert keep the list size, so the indices collected
                            // before the loop still point at the same slots.
                            newList.remove(actionableModel)
                            newList.add(index, it.toActionableModels())
                        }
                    }

                    prev.copy(
                        pageContent = prev.pageContent.copy(
                            items = newList
                        )
                    )
                }
                ReviewCommentEffect.CompletedEffect
            }

            is ReviewCommentAction.CommentsLoaded -> {
                // Appends rather than replaces: 20 items plus a page of 10 gives 30. A null list
                // appends nothing but still reports CompletedEffect.
                update {
                    it.copy(
                        pageContent = it.pageContent.copy(
                            items = it.pageContent.items + (action.items.orEmpty())
                        )
                    )
                }
                ReviewCommentEffect.CompletedEffect
            }

            is ReviewCommentAction.FetchStarted -> {
                // Neither this branch nor the error branch touches state, so the shown list stays
                // as it was.
                ReviewCommentEffect.LoadingEffect
            }

            is ReviewCommentAction.ErrorOccurred -> {
                ReviewCommentEffect.Error(action.message)
            }
        }
    }

    /**
     * Holds the next-page link from the last successful response. A null next means the first
     * request is made.
     */
    var pageInfo: PageLinks = PageLinks()

    /**
     * Null when the saved state has no review_id, and it is still sent as the contentId.
     */
    private val reviewId: String? = savedStateHandle["review_id"]

    private val mutableState = MutableStateFlow(
        ReviewCommentUiState(
            pageContent = ReviewCommentUiState.PageContent(
                items = listOf()
            )
        )
    )

    val state: StateFlow<ReviewCommentUiState> = mutableState.asStateFlow()

    /**
     * Init blocks run in textual order after the property initializers above, so mutableState and
     * pageInfo exist before the first fetch.
     */
    init {
        fetchComments()
    }

    init {
        observeContentEvent()
    }

    /**
     * Every state change and effect in this class passes through here.
     */
    private fun dispatch(action: ReviewCommentAction) {
        event(mutableState.reduce(action))
    }

    /**
     * Collects for the life of viewModelScope, and only Updated events are handled.
     */
    private fun observeContentEvent() {
        ReactionEventBus.events
            .onEach { event ->
                when (event) {
                    is ReactionEventBus.ReactionEvent.Updated -> {
                        // Every update, whatever its model type, is offered to all listed
                        // items. Items that do not match are left alone.
                        dispatch(ReviewCommentAction.CommentUpdated(event.model))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun fetchComments() {
        launch("COMMENTS") {
            // Sent before the request, so the loading effect comes before the loaded or error
            // effect.
            dispatch(ReviewCommentAction.FetchStarted)

            // Thrown exceptions are turned into ErrorOccurred, just like a Failure response. A
            // null message falls back to "Unknown error". A later call follows the next link of the
            // page before, so the following page is appended.
            val next = pageInfo.next
            runCatching {
                if (next != null) {
                    getSchemeUseCase.fetchScheme(next.link, null)
                } else {
                    getCommentsUseCase.getComments(
                        CommentRequest(
                            contentId = reviewId,
                            filters = emptySet()
                        )
                    )
                }
            }.fold(
                onSuccess = {
                    when (it) {
                        is RepoResponse.Success -> {
                            val items = it.data.items.map {
                                it.toActionableModels()
                            }

                            // Stored before dispatch. A null nextLink clears next, which sends the
                            // following call back to getComments.
                            pageInfo = pageInfo.copy(next = it.data.nextLink)

                            val action = ReviewCommentAction.CommentsLoaded(
                                items = items
                            )

                            dispatch(action)
                        }

                        is RepoResponse.Failure -> {
                            // A Failure leaves pageInfo unchanged, so the next call retries the
                            // same link.
                            val action = ReviewCommentAction.ErrorOccurred(it.message)

                            dispatch(action)
                        }
                    }
                },
                onFailure = {
                    dispatch(
                        ReviewCommentAction.ErrorOccurred(
                            it.localizedMessage ?: "Unknown error"
                        )
                    )
                }
            )
        }
    }
}
