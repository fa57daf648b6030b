package com.pritalix.presentation.viewmodel.comment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.presentation.base.BaseViewModel
import com.pritalix.presentation.model.comment.CommentContentTypeModel
import com.pritalix.presentation.model.comment.CommentSortModel
import comment.CommentDto
import comment.CommentPagingParams
import comment.CommentRequest
import event.ContentEventBus
import event.ContentEventBus.ContentEvent
import event.updateContents
import item.ListItem
import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputState
import comment2.CommentModel
import comment2.toDetail
import com.pritalix.presentation.model.review.toDomain
import mvi.PagingCursorManager
import common.ViewModelDelegates
import paging.PaginateDataUseCase
import app.result.PagedData2
import app.result.Result2
import usecase.CommentBestGetUseCase
import comments.usecase.CommentDeleteUseCase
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
    private val contentEventBus: ContentEventBus,
    delegates: ViewModelDelegates
) : BaseViewModel<CommentEvent>(delegates) {

    /**
     * When the argument is missing, an empty string is passed to CommentContentTypeModel.from.
     */
    private val contentType: CommentContentTypeModel =
        CommentContentTypeModel.from(savedStateHandle.get<String>("content_type") ?: "")

    /**
     * When no id is passed, an empty string is used.
     */
    private val contentId: String = savedStateHandle["content_id"] ?: ""

    private val _state = MutableStateFlow(CommentState(contentType))
    val state: StateFlow<CommentState> = _state.asStateFlow()

    private val pagingManager = PagingCursorManager()

    init {
        dispatchIntent(CommentEvent.GetList)
        observeContentEvents()
    }

    override fun handleIntent(intent: CommentEvent) {
        launch(intent.intentType) {
            when (intent) {
                CommentEvent.GetList -> fetchComments()
                CommentEvent.GetMore -> onLoadMore()
                CommentEvent.GetPrevious -> fetchPreviousPage()
                CommentEvent.Refresh -> onRefresh()
                CommentEvent.CancelReply -> hideReplyMode()
                CommentEvent.ClearMention -> showReplyMode()
                CommentEvent.SubmitInput -> onSubmitInput()
            }
        }
    }

    private fun observeContentEvents() {
        contentEventBus.events
            .onEach { event ->
                when (event) {
                    is ContentEvent.CommentChange -> {
                        // updateContents works on ListItem, so the results are narrowed back to
                        // CommentModel. Entries of any other type are dropped.
                        _state.update { state ->
                            val currentPage = state.pageContent
                            val updatedBest = currentPage.bestComments
                                .updateContents(event.updatedContent)
                                .filterIsInstance<CommentModel>()
                            val commentList = currentPage.comments
                                .updateContents(event.updatedContent)
                                .filterIsInstance<CommentModel>()
                            state.copy(
                                pageContent = currentPage.copy(
                                    bestComments = updatedBest,
                                    comments = commentList
                                )
                            )
                        }
                    }
                    is ContentEvent.CommentDecrease -> {
                        // Deletions whose content is not a CommentModel are ignored.
                        val deleted = event.content as? CommentModel ?: return@onEach
                        onCommentDeleted(deleted)
                    }
                    is ContentEvent.ContentChange, is ContentEvent.CommentIncrease -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only the mention is cleared; parentCommentId is kept.
     */
    private fun showReplyMode() {
        _state.update { s ->
            s.copy(input = s.input.copy(mention = null))
        }
    }

    /**
     * Clearing parentCommentId as well leaves reply mode entirely.
     */
    private fun hideReplyMode() {
        _state.update { s ->
            s.copy(input = s.input.copy(mention = null, parentCommentId = null))
        }
    }

    private suspend fun onRefresh() {
        pagingManager.reset()
        // The cursor is reset and the page content cleared before refetching, so no old best
        // comments or paging flags remain.
        _state.update { it.copy(pageContent = CommentState.PageContent()) }
        fetchComments()
    }

    private suspend fun fetchComments() {
        _state.update { CommentState.withLoading(it) }
        // Best comments load only for TALK content. A failure there leaves the previous best list
        // in place, and the main list still loads.
        if (contentType == CommentContentTypeModel.TALK) {
            fetchBestComments()
        }

        when (val result = getCommentsUseCase(contentType.domainType, contentId, createPagingParams())) {
            is Result2.Success -> {
                applyPagedData(result.data, append = false)
            }
            is Result2.Failure -> _state.update { CommentState.withError(it, result.message) }
        }
    }

    private suspend fun fetchBestComments() {
        when (val result = getBestCommentsUseCase(contentType.domainType, contentId)) {
            is Result2.Success -> {
                val best = result.data.items
                    .mapNotNull { it as? CommentDto }
                    .map { it.toDetail() }
                _state.update { s ->
                    s.copy(pageContent = s.pageContent.copy(bestComments = best))
                }
            }
            is Result2.Failure -> {}
        }
    }

    private suspend fun onLoadMore() {
        // A null or empty next URL means there is no further page. The call returns without
        // setting the loading flag.
        val nextUrl = pagingManager.cursor.nextUrl ?: return
        if (nextUrl.isEmpty()) return
        _state.update { it.copy(isLoading = true) }

        when (val result = getPagedDataUseCase(nextUrl, createPagingParams())) {
            is Result2.Success -> {
                applyPagedData(result.data, append = true)
            }
            is Result2.Failure -> _state.update { CommentState.withError(it, result.message) }
        }
    }

    private suspend fun fetchPreviousPage() {
        // A null or empty previous URL means there is no earlier page.
        val prevUrl = pagingManager.cursor.prevUrl ?: return
        if (prevUrl.isEmpty()) return
        _state.update { it.copy(isLoading = true) }

        when (val result = getPagedDataUseCase(prevUrl, createPagingParams())) {
            is Result2.Success -> {
                applyPagedData(result.data, prepend = true)
            }
            is Result2.Failure -> _state.update { CommentState.withError(it, result.message) }
        }
    }

    /**
     * The current sort order is read on every request, so each page follows the sort selected at
     * that moment.
     */
    private fun createPagingParams(): CommentPagingParams =
        CommentPagingParams(_state.value.sortType.toDomain())

    private fun applyPagedData(
        pagedData: PagedData2<ListItem>,
        append: Boolean = false,
        prepend: Boolean = false
    ) {
        // The cursor must be updated before the state update, because isCanPaging and
        // isCanPagingPrevious read it.
        pagingManager.setUrls(pagedData.nextUrl, pagedData.prevUrl)
        val model = pagedData.items
            .mapNotNull { it as? CommentDto }
            .map { it.toDetail() }
        _state.update { s ->
            val list = when {
                prepend -> model + s.pageContent.comments
                append -> s.pageContent.comments + model
                else -> model
            }
            s.copy(
                pageContent = s.pageContent.copy(
                    comments = list,
                    isCanPaging = pagingManager.cursor.nextUrl != null,
                    isCanPagingPrevious = pagingManager.cursor.prevUrl != null
                ),
                isLoading = false,
                error = null
            )
        }
    }

    private suspend fun onSubmitInput() {
        val input = _state.value.input
        if (!isValidComment(input.content, input.imageUrl)) {
            showError("댓글 내용을 입력해주세요.")
            return
        }

        val request = CommentRequest(input.content, input.imageUrl, false, null)

        // On failure the input is kept so it can be resubmitted. On success it is cleared even
        // when the result is not a CommentDto and nothing is inserted.
        when (val result = postCommentUseCase.update(contentType.domainType, contentId, request)) {
            is Result2.Success -> {
                val comment = (result.data as? CommentDto)?.toDetail()
                if (comment != null) {
                    insertComment(comment)
                    // This view model ignores CommentIncrease events, so its own broadcast does
                    // not insert the comment a second time.
                    contentEventBus.send(ContentEvent.CommentIncrease(contentId, 1))
                }
            }
            is Result2.Failure -> {
                showError(result.message)
                return
            }
        }
        _state.update { it.copy(input = CommentInputState()) }
    }

    private fun insertComment(comment: CommentModel) {
        _state.update { s ->
            val list = s.pageContent.comments.toMutableList()
            // In ascending order the newest comment belongs at the end, so it is appended.
            if (s.sortType == CommentSortModel.ASC) {
                list.add(comment)
            } else {
                // New comments go below the leading pinned and best entries
                val idx = list.indexOfFirst { !(it.isPinned || it.isBest) }
                list.add(idx.coerceAtLeast(0), comment)
            }
            s.copy(pageContent = s.pageContent.copy(comments = list))
        }
    }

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
     * A deleted parent with live replies stays as a placeholder marked deleted. A deleted parent
     * without live replies is removed together with all its replies. Deleting a reply removes only
     * that reply unless its parent is already a placeholder.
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

        val remaining = filter { it.id != deleted.id }
        val parent = remaining.firstOrNull { it.id == deleted.parentId?.toString() }
        // Parent lookup compares the reply's parentId as a string with the parent's id. If the
        // parent is not loaded, the reply is simply removed.
        if (parent != null && parent.isDeleted) {
            // A deleted parent placeholder is dropped once its last live reply is gone
            if (remaining.any { it.parentId == deleted.parentId && it.id != deleted.id && !it.isDeleted }) {
                return remaining
            }
            return remaining.filter { it.id != parent.id }
        }
        return remaining
    }
}
