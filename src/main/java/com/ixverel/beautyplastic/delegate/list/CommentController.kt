/*
 * Keeps two in-memory comment lists, best comments and paged regular comments, each in its own
 * MutableStateFlow, and exposes them merged around a previous-page button as one list flow. Loads
 * go through the fetchers, are parsed by ListModelMapper, record page links into pagination
 * through callbacks, and are prepended or appended to the regular list. Local edits (insert,
 * report-blind clear, rebind, delete) rebuild a state with a bumped revision so the flow emits.
 * The best list is only fetched and edited while the flag behind isLoading is true. Inserting a
 * new comment may instead reset everything and reload when the loaded pages do not cover where it
 * belongs.
 */
package com.ixverel.beautyplastic.delegate.list

import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.removeQueryParameterFromBuilder
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.PaginationLinks
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import comment3.CommentActions
import commentlist.createBestCommentFetcher
import commentlist.createCommentFetcher
import comment3.createPreviousPageButton
import comment3.findParentIndex
import comment3.findPositionForSort
import comment3.removeComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscriptions.SubscriptionBag
import usecase.BestCommentFetcher
import app.comments.CommentFetcher
import app.comments.CommentResult

internal class CommentController(
    private var postType: PostType,
    private val commentsUseCase: CommentFetcher = createCommentFetcher(postType),
    private val bestCommentsLoader: BestCommentFetcher? = createBestCommentFetcher(postType),
) : CommentActions {

    /**
     * Holds the next and previous page directions; refresh clears it and the parse callbacks in
     * fetchComments fill it.
     */
    private val pagination = PaginationLinks()

    /**
     * StateFlow drops a value equal to the current one, so the revision makes each rebuilt state
     * differ even when the list itself is the same instance, as in updateComment.
     */
    private data class CommentState(
        val comments: List<Model>,
        val revision: Int,
    ) {
        val items: List<Model>
            get() = comments

        val nextRevision: Int
            get() = revision + 1
    }

    private val commentState = MutableStateFlow(CommentState(emptyList(), 0))
    private val bestCommentState = MutableStateFlow(CommentState(emptyList(), 0))

    /**
     * Emits whenever either state changes, in the order best items, button, regular items;
     * pagination is read on each emission but is not a flow, so changing it alone emits nothing.
     */
    private val commentList: Flow<List<Model>> =
        combine(bestCommentState, commentState) { bestState, commentStateValue ->
            bestState.items +
                createPreviousPageButton(pagination) +
                commentStateValue.items
        }

    private var sort: CommentSort = CommentSort.resolveSort(postType)
    /**
     * Starts true only when the session value is exactly true; null or false give false.
     */
    private var loggedIn = SessionHelper.getCommentBestFirst() == true

    override val adapter: Flow<List<Model>>
        get() = commentList

    override fun setSort(sort: CommentSort) {
        this.sort = sort
    }

    override fun getSort(): CommentSort = sort

    /**
     * Reports the same flag that setLoading writes; it gates every best-comment fetch and edit
     * below.
     */
    override fun isLoading(): Boolean = loggedIn

    /**
     * Best comments load before the regular page, but only the regular page's result is returned.
     */
    override suspend fun loadComments(direction: ListModelMapper.PageDirection): CommentResult {
        if (isLoading()) {
            fetchBestComments()
        }
        return fetchComments(direction)
    }

    override fun setLoading(loading: Boolean) {
        loggedIn = loading
    }

    override fun bind(disposable: SubscriptionBag) {
        super.bind(disposable)
    }

    override fun setListener(listener: PostType?) {
        // The same PostType object is kept, so a scheme changed by checkReloadNeeded carries into
        // the reload. A null post type changes nothing.
        this.postType = listener ?: return
        // Clearing first empties both lists before the new load, which runs on the main dispatcher
        // in a newly created scope while this call returns at once.
        refresh()
        CoroutineScope(Dispatchers.Main).launch {
            loadComments()
        }
    }

    override suspend fun loadPrevious() {
        // Follows pagination.next; nothing loads when it is null.
        pagination.next?.let { loadComments(it) }
    }

    override fun refresh() {
        // Cleared before the states are reset, so the combined emission those resets cause already
        // sees the empty links.
        pagination.clear()
        bestCommentState.update { CommentState(emptyList(), 0) }
        commentState.update { CommentState(emptyList(), 0) }
    }

    override suspend fun loadMore() {
        // Follows pagination.previous; nothing loads when it is null.
        pagination.previous?.let { loadComments(it) }
    }

    override fun openComment(comment: Model) {
        // checkReloadNeeded runs only for Comment models and, when it returns false, has already
        // started a reload, so nothing is inserted.
        if (comment is Comment && checkReloadNeeded()) {
            if (isLoading()) {
                insertBestComment(comment)
            }
            insertComment(comment)
        }
    }

    /**
     * Items whose id matches are replaced by copies with isReportBlind off; every other item keeps
     * its instance.
     */
    override fun onItemChanged(comment: Model) {
        if (isLoading()) {
            val bestComments = bestCommentState.value.items.map {
                clearReportBlind(comment, it)
            }
            bestCommentState.update { current ->
                CommentState(bestComments, current.nextRevision)
            }
        }
        val comments = commentState.value.items.map {
            clearReportBlind(comment, it)
        }
        commentState.update { current ->
            CommentState(comments, current.nextRevision)
        }
    }

    override fun updateComment(comment: Model) {
        if (isLoading()) {
            val list = bestCommentState.value.items
            // Matches by equality, not id, and onBind changes the items in place inside the reused
            // list.
            list.filter { it == comment }.forEach { it.onBind(comment) }
            bestCommentState.update { cur ->
                CommentState(list, cur.nextRevision)
            }
        }
        val list = commentState.value.items
        list.filter { it == comment }.forEach { it.onBind(comment) }
        commentState.update { cur ->
            CommentState(list, cur.nextRevision)
        }
    }

    override fun deleteComment(comment: Model) {
        if (isLoading()) {
            // Entries that come back null from removeComment are dropped from the rebuilt list.
            bestCommentState.update { cur ->
                CommentState(
                    cur.items.removeComment(comment, ::deleteBestComment).filterNotNull(),
                    cur.nextRevision
                )
            }
        }
        commentState.update { cur ->
            CommentState(
                cur.items.removeComment(comment, ::deleteSelectedComment).filterNotNull(),
                cur.nextRevision
            )
        }
    }

    // Reloads the list when the new comment would fall outside the loaded pages;
    // returns true when it can be inserted into the current list instead.
    private fun checkReloadNeeded(): Boolean = when {
        // With a previous page pending under DESC, the whole list is reset and reloaded with the
        // current scheme.
        pagination.hasPrevious() && sort == CommentSort.DESC -> {
            setListener(postType)
            false
        }

        pagination.hasNext() && sort == CommentSort.ASC -> {
            // Under ASC with a next page pending, the scheme keeps its other parameters, gains
            // is_recent_comment=true and loses comment_id; it is stored on postType so the reload
            // uses it.
            val updatedUri = postType.scheme.parseUri().buildUpon()
                .appendQueryParameter("is_recent_comment", "true")
                .removeQueryParameterFromBuilder("comment_id").toString()
            postType.scheme = updatedUri
            setListener(postType)
            false
        }

        else -> true
    }

    /**
     * Passed to removeComment as the callback for the regular list.
     */
    private fun deleteSelectedComment(deleteComment: Comment) {
        deleteComment.markDeleted()
    }

    /**
     * Passed to removeComment as the callback for the best list.
     */
    private fun deleteBestComment(deleteComment: Comment) {
        deleteComment.markDeleted()
    }

    private fun applyNextPage(next: ListModelMapper.PageDirection.Next?) {
        pagination.next = next
    }

    private fun applyPreviousPage(prev: ListModelMapper.PageDirection.Previous?) {
        pagination.previous = prev
    }

    private fun insertBestComment(comment: Comment) {
        val current = bestCommentState.value.items.toMutableList()
        // A result of -1 means the parent is not in the best list, so the reply is not added
        // there.
        val idx = findParentIndex(current, comment.parentId)
        if (idx != -1) {
            // A copy is inserted so that setting isParentBest leaves the instance used in the
            // regular list unchanged.
            val clone = Comment(comment).apply {
                isParentBest = true
            }
            current.add(idx, clone)
            bestCommentState.update { cur ->
                CommentState(current, cur.nextRevision)
            }
        }
    }

    private fun insertComment(comment: Comment) {
        val current = commentState.value.items.toMutableList()
        // Top-level comments are placed by the current sort, replies by where their parent sits.
        val idx = if (comment.isParentComment()) {
            findPositionForSort(current, sort)
        } else {
            findParentIndex(current, comment.parentId)
        }
        if (idx != -1) {
            current.add(idx, comment)
            commentState.update { cur ->
                CommentState(current, cur.nextRevision)
            }
        }
    }

    private fun clearReportBlind(model: Model, comment: Model): Model =
        if (comment.id == model.id && comment is Comment) {
            Comment(comment).apply { isReportBlind = false }
        } else {
            comment
        }

    private suspend fun fetchBestComments() {
        // Without a best-comment loader this step is skipped; a failed fetch leaves the best list
        // unchanged.
        val loader = bestCommentsLoader ?: return
        val resultWrapper = loader.fetchBestComments(postType.id)
        if (resultWrapper is CommentResult.SuccessResult) {
            val parsed = ListModelMapper.parseModels(resultWrapper.data.toString())
            // The parsed list replaces the whole best list rather than extending it.
            bestCommentState.update { CommentState(parsed, it.nextRevision) }
        }
    }

    private suspend fun fetchComments(direction: ListModelMapper.PageDirection): CommentResult {
        val wrapperResult = commentsUseCase.fetchComments(postType.id, postType.scheme, sort, direction)
        if (wrapperResult is CommentResult.SuccessResult) {
            val models = ListModelMapper.parseModels(
                wrapperResult.data.toString(),
                direction,
                ::applyNextPage,
                ::applyPreviousPage
            )
            // Flags are set from the post type before the models reach the state.
            for (comment in models.asSequence().filterIsInstance<Comment>()) {
                comment.isLinkable = postType is PostType.TalkPost
                comment.isEventAskMemoComment = postType is PostType.EventAskMemoPost
            }
            commentState.update { cur ->
                CommentState(
                    if (direction is ListModelMapper.PageDirection.Previous) models + cur.items else cur.items + models,
                    cur.nextRevision
                )
            }
        }
        // Returned whether or not the fetch succeeded; on failure the state is untouched.
        return wrapperResult
    }
}
