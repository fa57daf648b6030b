/*
 * Holds the state of a comment list for one content item in a single StateFlow and changes it only
 * through intents sent to handleIntent. On creation it loads the first page, plus the best
 * comments for TALK content, and starts listening to the shared comment event source. Paging goes
 * forward and backward through URLs that the page results store in PagingCursorManager, and every
 * request sends the sort currently held in state. New comments are inserted locally and then
 * broadcast, while update and delete events from elsewhere are merged into both the best and
 * regular lists.
 */
package com.pritalix.presentation.viewmodel.comment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.presentation.base.BaseViewModel
import com.pritalix.presentation.model.comment.CommentContentTypeModel
import com.pritalix.presentation.model.comment.CommentSortModel
import app.comment.params.CommentPayload
import params.CommentUpdateParams
import app.comment.params.CommentEditParams
import comment.CommentEventSource
import comment.CommentEventSource.CommentEvent as ContentEvent
import comment.replaceContent
import comment2.CommentInputModel
import com.pritalix.presentation.viewmodel.comment.CommentListUiState.Companion.withError
import com.pritalix.presentation.viewmodel.comment.CommentListUiState.Companion.withLoading
import comment2.CommentModel
import comment2.toDetail
import comment2.toDomain
import mvi.PagingCursorManager
import common.ViewModelDelegates
import paging.PaginateDataUseCase
import app.result.PagedData2
import app.result.Result2
import usecase.CommentBestGetUseCase
import usecase.CommentDeleteUseCase
import usecase.CommentGetUseCase
import usecase.CommentReplyPostUseCase
import comments.usecase.CommentUpdateUseCase
import validation.isValidComment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CommentListViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCommentsUseCase: CommentGetUseCase,
    private val getPagedDataUseCase: PaginateDataUseCase,
    private val getBestCommentsUseCase: CommentBestGetUseCase,
    private val postCommentUseCase: CommentUpdateUseCase,
    private val postReplyUseCase: CommentReplyPostUseCase,
    private val deleteCommentUseCase: CommentDeleteUseCase,
    private val contentEventBus: CommentEventSource,
    delegates: ViewModelDelegates
) : BaseViewModel<CommentInputAction>(delegates) {

    /**
     * A missing "content_type" entry passes an empty string to fromValue instead of null.
     */
    private val contentType: CommentContentTypeModel =
        CommentContentTypeModel.fromValue(savedStateHandle.get<String>("content_type") ?: "")

    /**
     * A missing "content_id" leaves an empty id, which is still sent to every use case call.
     */
    private val contentId: String = savedStateHandle["content_id"] ?: ""

    /**
     * The state starts with only the content type set, so the first value is shown before Load has
     * finished.
     */
    private val _state = MutableStateFlow(CommentListUiState(contentType))
    val state: StateFlow<CommentListUiState> = _state.asStateFlow()

    /**
     * Stores the next and previous page URLs from the latest page result. applyPagedData writes
     * them and onRefresh clears them.
     */
    private val pagingManager = PagingCursorManager()

    /**
     * Load is dispatched before the event observer is attached, so the observer does not wait for
     * the first load to finish.
     */
    init {
        dispatchIntent(CommentInputAction.Load)
        observeContentEvents()
    }

    /**
     * Each action runs in its own launch with the intent's intentType, so the action decides how
     * that coroutine is run.
     */
    override fun handleIntent(intent: CommentInputAction) {
        launch(intent.intentType) {
            when (intent) {
                CommentInputAction.Load -> fetchComments()
                CommentInputAction.LoadMore -> onLoadMore()
                CommentInputAction.LoadPrevious -> fetchPreviousPage()
                CommentInputAction.Refresh -> onRefresh()
                CommentInputAction.CancelReply -> hideReplyMode()
                CommentInputAction.ClearMention -> showReplyMode()
                CommentInputAction.SubmitInput -> onSubmitInput()
            }
        }
    }

    /**
     * The collection is tied to viewModelScope, so events arrive for as long as this view model is
     * alive, including events this view model emits itself.
     */
    private fun observeContentEvents() {
        contentEventBus.flow
            .onEach { event ->
                when (event) {
                    is ContentEvent.Updated -> {
                        // replaceContent works on ContentItem, so the results are narrowed back to
                        // CommentModel. Entries of any other type are dropped.
                        _state.update { state ->
                            val currentPage = state.pageContent
                            val updatedBest = currentPage.bestComments
                                .replaceContent(event.model)
                                .filterIsInstance<CommentModel>()
                            val commentList = currentPage.comments
                                .replaceContent(event.model)
                                .filterIsInstance<CommentModel>()
                            state.copy(
                                pageContent = currentPage.copy(
                                    bestComments = updatedBest,
                                    comments = commentList
                                )
                            )
                        }
                    }
                    is ContentEvent.CommentDeleted -> {
                        // Delete events that do not carry a CommentModel are skipped without any
                        // change to state.
                        val deleted = event.model as? CommentModel ?: return@onEach
                        onCommentDeleted(deleted)
                    }
                    is ContentEvent.ModelEvent, is ContentEvent.BaseEvent, is ContentEvent.CommentCountChanged -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only the mention is cleared; the reply target is kept.
     */
    private fun showReplyMode() {
        _state.update { s ->
            s.copy(input = s.input.copy(mention = null))
        }
    }

    /**
     * Clearing the reply target as well leaves reply mode entirely.
     */
    private fun hideReplyMode() {
        _state.update { s ->
            s.copy(input = s.input.copy(mention = null, replyTarget = null))
        }
    }

    /**
     * The cursor and page content are cleared before fetching, so a stale next or previous URL
     * cannot be used while the new first page loads. Sort and input are kept.
     */
    private suspend fun onRefresh() {
        pagingManager.reset()
        _state.update { it.copy(pageContent = CommentListUiState.PageContent()) }
        fetchComments()
    }

    /**
     * For TALK content the best comments are fetched first and completely, then the main page. A
     * failed best request leaves the earlier best list as it was.
     */
    private suspend fun fetchComments() {
        _state.update { it.withLoading() }
        if (contentType == CommentContentTypeModel.TALK) {
            fetchBestComments()
        }

        // A failure goes through withError. On success applyPagedData replaces the list because
        // neither append nor prepend is set.
        when (val result = getCommentsUseCase(contentType.toDomain(), contentId, createPagingParams())) {
            is Result2.Success -> {
                // The use case returns its repository's result untyped; a page is all it gives.
                (result.data as? PagedData2<*>)?.let { applyPagedData(it, append = false) }
            }
            is Result2.Failure -> _state.update { it.withError(result.message) }
        }
    }

    private suspend fun fetchBestComments() {
        when (val result = getBestCommentsUseCase(contentType.toDomain(), contentId)) {
            is Result2.Success -> {
                // The best list is replaced, not merged, and items that are not CommentPayload are
                // dropped.
                val best = (result.data as? PagedData2<*>)?.items.orEmpty()
                    .mapNotNull { it as? CommentPayload }
                    .map { it.toDetail() }
                _state.update { s ->
                    s.copy(pageContent = s.pageContent.copy(bestComments = best))
                }
            }
            is Result2.Failure -> {}
        }
    }

    /**
     * A null or empty next URL ends the call before loading is shown, so nothing changes in state.
     */
    private suspend fun onLoadMore() {
        val nextUrl = pagingManager.cursor.nextUrl ?: return
        if (nextUrl.isEmpty()) return
        _state.update { it.copy(isLoading = true) }

        // The stored URL is requested with the sort currently in state, not the sort that was used
        // for the first page.
        when (val result = getPagedDataUseCase(nextUrl, createPagingParams())) {
            is Result2.Success -> {
                applyPagedData(result.data, append = true)
            }
            is Result2.Failure -> _state.update { it.withError(result.message) }
        }
    }

    /**
     * Works like onLoadMore, but uses the previous URL and puts the results in front of the
     * current list.
     */
    private suspend fun fetchPreviousPage() {
        val prevUrl = pagingManager.cursor.prevUrl ?: return
        if (prevUrl.isEmpty()) return
        _state.update { it.copy(isLoading = true) }

        when (val result = getPagedDataUseCase(prevUrl, createPagingParams())) {
            is Result2.Success -> {
                applyPagedData(result.data, prepend = true)
            }
            is Result2.Failure -> _state.update { it.withError(result.message) }
        }
    }

    /**
     * Reads the sort at call time, so a sort change only affects requests made after it.
     */
    private fun createPagingParams(): CommentUpdateParams =
        CommentUpdateParams(_state.value.sort.toDomain())

    /**
     * If both flags are true, prepend wins because it is checked first.
     */
    private fun applyPagedData(
        pagedData: PagedData2<*>,
        append: Boolean = false,
        prepend: Boolean = false
    ) {
        // The cursor must be updated before the state update, because hasNextPage and
        // hasPreviousPage read it.
        pagingManager.setUrls(pagedData.nextUrl, pagedData.prevUrl)
        val model = pagedData.items
            .mapNotNull { it as? CommentPayload }
            .map { it.toDetail() }
        _state.update { s ->
            val list = when {
                // For example, a current list [c3, c4] with a fetched page [c1, c2] becomes [c1,
                // c2, c3, c4].
                prepend -> model + s.pageContent.comments
                append -> s.pageContent.comments + model
                else -> model
            }
            // Success also clears any earlier error and ends loading, whichever direction was
            // fetched.
            s.copy(
                pageContent = s.pageContent.copy(
                    comments = list,
                    hasNextPage = pagingManager.cursor.nextUrl != null,
                    hasPreviousPage = pagingManager.cursor.prevUrl != null
                ),
                isLoading = false,
                error = null
            )
        }
    }

    /**
     * Submits the current input as a new comment, then clears the input only if the request did
     * not fail.
     */
    private suspend fun onSubmitInput() {
        val input = _state.value.input
        // Invalid input shows a message and keeps the input unchanged.
        if (!isValidComment(input.text, input.imageUri)) {
            showMessage("댓글 내용을 입력해주세요.")
            return
        }

        // Only the text and image URI are taken from the input. The mention and reply target are
        // not part of this request.
        val request = CommentEditParams(input.text, input.imageUri, false, null)

        // On failure the input is kept so it can be resubmitted. On success it is cleared even
        // when the result is not a CommentPayload and nothing is inserted.
        when (val result = postCommentUseCase.update(contentType.toDomain(), contentId, request)) {
            is Result2.Success -> {
                val comment = (result.data as? CommentPayload)?.toDetail()
                if (comment != null) {
                    insertComment(comment)
                    // This view model ignores CommentCountChanged events, so its own broadcast does
                    // not insert the comment a second time.
                    contentEventBus.emit(ContentEvent.CommentCountChanged(contentId, 1))
                }
            }
            is Result2.Failure -> {
                showMessage(result.message)
                return
            }
        }
        // Replaces the whole input with a new CommentInputModel, which also leaves reply mode.
        _state.update { it.copy(input = CommentInputModel()) }
    }

    /**
     * With ASC sort the comment is added at the end. With any other sort it goes before the first
     * non-best comment. For example, [b1*, b2*, c1] with b1 and b2 marked best gives index 2 and
     * the result [b1*, b2*, new, c1]. An empty list or a list of only best comments gets the
     * comment at the end.
     */
    private fun insertComment(comment: CommentModel) {
        _state.update { s ->
            val list = s.pageContent.comments.toMutableList()
            if (s.sort == CommentSortModel.ASC) {
                list.add(comment)
            } else {
                // New comments go below the leading best entries
                val idx = list.indexOfFirst { !it.isBest }
                list.add(if (idx < 0) list.size else idx, comment)
            }
            s.copy(pageContent = s.pageContent.copy(comments = list))
        }
    }

    /**
     * The same removal rule is applied to the best list and the regular list separately, so each
     * list is judged only by the replies it holds itself.
     */
    private fun onCommentDeleted(deleted: CommentModel) {
        _state.update { s ->
            s.copy(
                pageContent = s.pageContent.copy(
                    bestComments = s.pageContent.bestComments.withoutDeleted(deleted),
                    comments = s.pageContent.comments.withoutDeleted(deleted)
                )
            )
        }
    }

    /**
     * parentId is compared with ids as a string, so the child and parent ids must match in their
     * text form.
     */
    private fun List<CommentModel>.withoutDeleted(deleted: CommentModel): List<CommentModel> {
        if (deleted.isParent) {
            // A parent with live replies stays as a deleted placeholder; otherwise it goes along with its replies
            return if (any { it.parentId?.toString() == deleted.id && !it.isDeleted }) {
                map { if (it.id == deleted.id) it.copy(isDeleted = true) else it }
            } else {
                filter { it.id != deleted.id && it.parentId?.toString() != deleted.id }
            }
        }

        // A deleted reply is always removed. Its parent is then looked up in the list that
        // remains.
        val remaining = filter { it.id != deleted.id }
        val parent = remaining.firstOrNull { it.id == deleted.parentId?.toString() }
        if (parent != null && parent.isDeleted) {
            // A deleted parent placeholder is dropped once its last live reply is gone
            if (remaining.any { it.parentId == deleted.parentId && it.id != deleted.id && !it.isDeleted }) {
                return remaining
            }
            return remaining.filter { it.id != parent.id }
        }
        // If the parent is not in this list or was not deleted, only the reply itself is removed.
        return remaining
    }
}
