/*
 * Drives a post's comment list: comment actions and input state are delegated to the injected
 * controllers, while this class handles loading, paging, sorting and scrolling. Each list the
 * adapter emits passes through one chain: it records the post scheme, marks the comment to
 * highlight, scrolls to it, and then publishes the items. The `loading` flag and `boolState` keep
 * loads and page fetches from overlapping. Submitting a comment stores its id as the new highlight
 * target, so a later emission can mark it and scroll to it.
 */
package com.ixverel.beautyplastic.viewmodel.comment

import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.ixverel.beautyplastic.compose.component.item.ui.CommentSubmissionResult
import com.ixverel.beautyplastic.delegate.action.CommentInputStateController
import com.ixverel.beautyplastic.delegate.list.CommentController
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.removeQueryParameterFromBuilder
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import delegate.InputStateDelegate
import comment3.CommentActions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.openScheme
import app.comments.CommentResult

class CommentComposeViewModel(
    val postType: PostType,
    highlightCommentId: String = "",
    private val commentController: CommentActions = CommentController(postType),
    private val inputStateController: InputStateDelegate = CommentInputStateController(postType),
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders), CommentActions by commentController, InputStateDelegate by inputStateController {

    /**
     * A replay of 1 means a collector that subscribes late still gets the most recent tracking
     * action.
     */
    private val commentFlow = MutableSharedFlow<() -> Unit>(1)
    val sharedFlowOrigin: SharedFlow<() -> Unit> = commentFlow

    private var loading = false

    private var postScheme = ""

    private var highlightCommentId = highlightCommentId

    init {
        // postScheme comes from the first Comment in each emission, and an emission with no
        // Comment resets it to empty.
        adapter.onEach { items -> postScheme = items.filterIsInstance<Comment>().firstOrNull()?.postScheme.orEmpty() }
            .onEach {
                // Reads the field each time, so once a scroll clears the id, later emissions mark
                // nothing.
                highlightCommentsOf(it, this.highlightCommentId)
            }
            .onEach {
                scrollToHighlight(it)
            }.onEach { newItems ->
                val mergedItems = newItems + items.toList()
                pendingItems.set(mergedItems)
                items.clear()
                addAll2(newItems)
            }.launchIn(viewModelScope)

        bind(disposables)
    }

    private fun scrollToHighlight(comments: List<Model>) {
        if (highlightCommentId.isEmpty()) {
            return
        }

        // Best copies and children of best comments are skipped, so a comment shown both at index
        // 0 as best and at index 5 in the normal list scrolls to 5.
        val scrollPosition = comments.indexOfFirst {
            it is Comment && it.id == highlightCommentId && !it.isBest && !it.isParentBest
        }

        if (scrollPosition == -1) {
            return
        }

        // Clearing the id makes the scroll happen only once, on the first emission that contains
        // the target.
        highlightCommentId = ""

        pageIndex.set(scrollPosition)
    }

    /**
     * The isTargetComment check means a comment that is already marked is not set again.
     */
    private fun highlightCommentsOf(comments: List<Model>, highlightedId: String) {
        comments
            .asSequence()
            .filterIsInstance<Comment>()
            .filter { comment -> comment.id == highlightedId && !comment.isTargetComment }
            .forEach { comment ->
                comment.isTargetComment = true
            }
    }

    fun scrollToBestComment() {
        if (hasPreviousLink()) {
            // Earlier pages exist: reload the list, then scroll once it is ready
            refresh(endHandler = {
                val firstNonBestPosition = items.indexOfFirst {
                    it is Comment && !(it.isBest || it.isParentBest)
                }

                if (firstNonBestPosition != -1) {
                    pageIndex.set(firstNonBestPosition)
                }
            })
            return
        }
        // With no earlier pages, this scrolls to the first ordinary comment: for [best, reply to
        // best, plain] that is index 2.
        val firstNonBestPosition = items.indexOfFirst {
            it is Comment && !(it.isBest || it.isParentBest)
        }

        if (firstNonBestPosition == -1) {
            return
        }

        pageIndex.set(firstNonBestPosition)
    }

    /**
     * A null result from postComment ends the coroutine, so no highlight, tracking or onSuccess
     * call happens.
     */
    fun submitComment(comment: CommentSubmissionResult, onSuccess: (verifyRequired: Boolean) -> Unit) {
        viewModelScope.launch {
            val comment = postComment(comment) ?: return@launch

            highlightCommentId = comment.id.toString()

            openComment(comment)

            // The flag is false only when the posted comment's id equals its parent id as a
            // string, and this value is what onSuccess receives.
            val isReComment = !(comment.id == comment.parentId?.toString())

            if (postType is PostType.ReviewPost && !isReComment) {
                EventTracker.instance.trackCommentReply()
            }
            onSuccess.invoke(isReComment)
            if (postType is PostType.TalkPost) {
                UblTracker.send(
                    navigation = UblNavigation.COMMENT_DETAIL.snapshot(
                        mapOf(
                            "talk_id" to postType.id
                        )
                    ),
                    category = UblCategory.CREATE,
                    objectType = if (isReComment) "reply_cmts" else "cmts"
                )
            }
        }
    }

    fun changeSort(sort: CommentSort) {
        // The choice is stored in the session before setSort and the reload, so both paths see it.
        SessionHelper.setCommentSort(sort)
        setSort(sort)

        // boolState is set before refresh and cleared by its endHandler, so loadPrevPage returns
        // early until the reload finishes.
        boolState.value = true
        refresh(
            startHandler = { boolState.value = true },
            endHandler = { boolState.value = false }
        )
    }

    fun changeBestFirst(showBestCommentFirst: Boolean) {
        SessionHelper.setCommentBestFirst(showBestCommentFirst)
        setLoading(showBestCommentFirst)

        refresh(
            startHandler = { boolState.value = true },
            endHandler = { boolState.value = false }
        )
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        loadSuccess: Runnable?,
        loadFail: Runnable?,
        final: Runnable?,
    ) {
        // Rejects a second load while one is running, and none of the four callbacks run for the
        // rejected call.
        if (loading) {
            return;
        }

        loading = true
        runCallback(startHandler);

        viewModelScope.launch {
            // Exactly one of loadFail and loadSuccess runs, chosen by the result type, and final
            // runs after either one.
            when (loadComments()) {
                is CommentResult.ErrorResult -> runCallback(loadFail)
                is CommentResult.SuccessResult -> runCallback(loadSuccess)
            }

            if (postType is PostType.TalkPost) {
                // A lambda is emitted instead of tracking directly, so the collector of
                // sharedFlowOrigin decides when the event fires.
                commentFlow.emit {
                    EventTracker.instance.trackCommentDetail(
                        extraData = UblNavigation.COMMENT_DETAIL.snapshot(
                            mapOf(
                                "talk_id" to postType.id
                            )
                        )
                    )
                }
            }

            runCallback(final);
            // Cleared only after final has run, so a load started from final is rejected.
            loading = false
        }
    }

    override fun loadNextPage(runnable: Runnable?) {
        viewModelScope.launch {
            // Delegates to loadPrevious and runs the runnable once that call returns inside the
            // coroutine.
            loadPrevious()
            runCallback(runnable)
        }
    }

    override fun loadPrevPage(runnable: Runnable?) {
        // boolState acts as a busy flag for this page fetch and is shared with the sort and
        // best-first reloads.
        if (boolState.value) {
            return
        }

        boolState.value = true
        viewModelScope.launch {
            loadMore()
            runCallback(runnable)
            boolState.value = false
        }
    }

    fun openPostScheme() {
        // Stays empty until the adapter emits a list that contains a Comment.
        if (postScheme.isEmpty()) {
            return
        }

        openScheme(viewModel = this, postScheme)
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        runCallback(startHandler)

        refresh()

        // Runs after refresh() and passes the name comment_id to the query-removal helper, then
        // setListener receives postType with the rewritten scheme.
        postType.scheme = postType.scheme.parseUri().buildUpon()
            .removeQueryParameterFromBuilder("comment_id").toString()

        setListener(postType)

        // Runs right after refresh() returns, within the same call, with no coroutine of its own.
        runCallback(endHandler)
    }
}
