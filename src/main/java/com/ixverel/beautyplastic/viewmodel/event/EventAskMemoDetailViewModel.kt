/*
 * Runs the detail screen for one event ask memo: it loads the memo, pages through its comments,
 * posts comments and replies, and keeps the on-screen list in step with edits and deletions made
 * elsewhere. Loading starts in onLoadCallbacks, goes to loadEventAskMemoDetail and
 * handleMemoResponse, then to fetchComments and handleCommentsResponse, which assign the comments
 * list. Four Rx subjects carry the memo detail models, the comment header, best comments and
 * normal comments, and createListObservable joins them into items. uiState holds the memo,
 * floating banner, loading flags and reply target. Input checks and secret settings are forwarded
 * to commentController.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.R

import app.action.TalkActions
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.ui.CommentSubmissionResult
import com.ixverel.beautyplastic.delegate.action.CommentInputStateController
import com.ixverel.beautyplastic.extension.toApiPath
import com.ixverel.beautyplastic.extension.toJsonObjectOrNull
import com.ixverel.beautyplastic.extension.toUriOrNull
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.comment.deleteCommentBy
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel.Direction
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import impressions.DiffItem
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import java.io.File
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.applyTo
import ui.dpIntToPx
import app.ui.filterNonNullAndMap
import app.ui.getJsonElement
import com.ixverel.beautyplastic.extension.showToast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.resources3.ColorRes
import app.resources3.DrawableRes
import resources.ResourceIds
import app.resources3.StyleRes
import delegate.InputStateDelegate
import retrofit2.Call
import retrofit2.Response
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.BehaviorSubject

/**
 * Takes a possibly null memo, which only seeds uiState and the default commentController's post
 * type; when the memo is null, that post type falls back to empty id and scheme strings.
 * handleMemoResponse sets the post type again from the loaded memo. InputStateDelegate calls that
 * are not overridden here go straight to commentController.
 */
class EventAskMemoDetailViewModel(
    eventAskMemo: EventAskMemo?,
    customBinders: List<ModelBinder<out Model>>,
    private val commentController: InputStateDelegate = CommentInputStateController(
        PostType.EventAskMemoPost(eventAskMemo?.id ?: "", eventAskMemo?.scheme ?: "")
    ),
) : DataListViewModel(customBinders), InputStateDelegate by commentController {

    /**
     * isCommentFirstCall starts true, so the first non-empty comment response emits the comment
     * header through modelsSubject.
     */
    private val _uiState = MutableStateFlow(
        EventAskMemoDetailUiState(
            eventAskMemo = eventAskMemo, floatingBanner = null,
            isCommentFirstCall = true, isCommentListLoading = false,
            deletedCommendIds = arrayListOf(),
        )
    )
    val uiState: StateFlow<EventAskMemoDetailUiState> = _uiState.asStateFlow()

    /**
     * Requests from focusOnComment: Unit asks for comment focus and null resets it. With no
     * replay, an emit made while nothing collects is not kept.
     */
    private val _commentEvents = MutableSharedFlow<Unit?>()
    val commentEvents: SharedFlow<Unit?> = _commentEvents

    private var _openNewCommentSection = true
    /**
     * Sent as the "sort" query parameter on every comment fetch. It also decides where a new
     * top-level comment is inserted and which go-to-first label is shown; init reads it from the
     * session, with ASC as the default.
     */
    private var _commentSort: CommentSort = CommentSort.ASC

    /**
     * Each assignment to either list, even of an equal list, pushes the new value into its subject
     * and so rebuilds the combined list. Changing a list in place sends nothing.
     */
    private var comments: List<Model> by CommentsChangeObserver(arrayListOf())
    private var bestComments: List<Model> by BestCommentsChangeObserver(arrayListOf())

    /**
     * Carries the header list from createHeaderList, or an empty list that drops the header when
     * no comments remain.
     */
    private val modelsSubject = PublishSubject.create<List<Model>>()
    /**
     * Models parsed from the memo detail response; they come first in the combined list.
     */
    private val fetchedSubject = PublishSubject.create<List<Model>>()
    private val bestCommentsSubject = PublishSubject.create<List<Model>>()
    private val commentsSubject = PublishSubject.create<List<Model>>()
    /**
     * A BehaviorSubject, so a late subscriber still gets the most recent banner, null included.
     */
    private val floatingBannerSubject = BehaviorSubject.create<ContentButton?>()
    // The loaded memo's floating banner, for the view-based screen; emits on every load
    val floatingBanner: Observable<ContentButton?> get() = floatingBannerSubject.asObservable()
    /**
     * Becomes true after the first successful detail load, so trackFirstView reports a view at
     * most once per view model.
     */
    private var isEventAskMemoViewCount = false
    /**
     * Blocks a second postComment while one is in flight; finishPosting clears it from the
     * request's end handler.
     */
    private var isPosting = false

    /**
     * Both helper subscriptions last as long as disposables does, so changes and deletions
     * published anywhere through those helpers reach this screen's lists.
     */
    init {
        val useBestFirstComment = SessionHelper.getCommentBestFirst()
        _openNewCommentSection = useBestFirstComment ?: true
        val commentFirst = SessionHelper.commentSort ?: CommentSort.ASC
        _commentSort = commentFirst

        // Model update helper handle
        ContentUpdateHelper.updateVariable.asObservable().filterNonNullAndMap()
            .subscribe({ content -> updateModelsWith(content) }, ::ignoreUpdateError)
            .applyTo(disposables)

        // Model delete helper handle
        ContentDeletionHelper.deleteVariable.asObservable().filterNonNullAndMap()
            .subscribe({ content -> onContentDeleted(content) }, ::ignoreDeleteError)
            .applyTo(disposables)
    }

    /**
     * Section label for impression tracking, used by defaultConfig: Event, SearchDoctor and
     * Hospital items each get a fixed label, and any other item gets "external".
     */
    private fun getSourceLabel(item: DiffItem): String =
        when (item) {
            is Event -> "신청한 이벤트"
            is SearchDoctor -> "시술 받은 의사"
            is Hospital -> "시술 받은 병원"
            else -> "external"
        }

    /**
     * Matching uses Model equality, so it depends on how Model defines equals.
     */
    private fun isSameModelInBestComments(model: Model, item: Model): Boolean {
        return item == model
    }

    private fun isSameModelInComments(model: Model, item: Model): Boolean {
        return item == model
    }

    /**
     * Rebinds matching entries in place with the updated content. Neither list is reassigned, so
     * the subjects emit nothing and the combined list is not rebuilt.
     */
    private fun updateModelsWith(content: Model) {
        bestComments.asSequence()
            .filter { item -> isSameModelInBestComments(content, item) }
            .forEach { item -> item.onBind(content) }

        comments.asSequence()
            .filter { item -> isSameModelInComments(content, item) }
            .forEach { item -> item.onBind(content) }
    }

    /**
     * Passing an error callback keeps RxJava from throwing OnErrorNotImplementedException. The
     * subscription still ends after any error.
     */
    private fun ignoreUpdateError(e: Throwable) {}
    private fun ignoreDeleteError(e: Throwable) {}

    /**
     * Handles a deletion broadcast from ContentDeletionHelper.
     */
    private fun onContentDeleted(content: Model) {
        // Becomes true only for a Comment whose id is in either list before removal. A non-Comment
        // can still pass through deleteCommentBy, but it never changes the count.
        var contentDeleted = false
        if (content is Comment) {
            if (comments.any { secItem -> secItem is Comment && secItem.id == content.id }) {
                contentDeleted = true
            } else if (bestComments.any { secItem -> secItem is Comment && secItem.id == content.id }) {
                contentDeleted = true
            }
        }
        // Both lists are rebuilt through deleteCommentBy, with a callback that marks the matched
        // comment deleted. Each assignment emits, so the screen list is rebuilt twice.
        bestComments = bestComments.deleteCommentBy(content) { deleteComment ->
            deleteComment.markDeleted()
        }.filterIsInstance<Model>()
        comments = comments.deleteCommentBy(content) { deleteComment ->
            deleteComment.markDeleted()
        }.filterIsInstance<Model>()
        // When both lists end up empty, the header is removed and the count is left as it is.
        // Otherwise a known comment lowers the count, clamped at zero: 5 becomes 4, and 0 stays 0.
        if (bestComments.isEmpty() && comments.isEmpty()) {
            modelsSubject.onNext(emptyList())
        } else if (contentDeleted) {
            var count = (uiState.value.eventAskMemo?.commentCount ?: 0)
            count = (count - 1).coerceAtLeast(0)
            // apply changes the memo object in place, and copy stores that same reference.
            _uiState.update { it.copy(eventAskMemo = it.eventAskMemo?.apply { commentCount = count }) }
            updateCommentHeader(count)
        }
    }

    /**
     * Shows a comment hidden by reports again: every copy of it, in the best and the normal lists.
     */
    fun releaseReportBlind(target: Model?) {
        // A null target or one that is not a Comment is ignored. The lists are not reassigned, so
        // only the changed rows are notified.
        if (target !is Comment) return
        (bestComments + comments).filterIsInstance<Comment>().filter { it.id == target.id }.forEach {
            it.isReportBlind = false
            notifyItemChanged(it)
        }
    }

    private fun isCommentSectionHeader(item: Model): Boolean {
        return item is CommentSectionHeader
    }

    /**
     * Exposes commentController's state for the input UI.
     */
    val sessionState get() = commentController.state

    fun submitPost(postType: PostType) {
        commentController.setPostType(postType)
    }

    /**
     * Returns whatever commentController.validateComment returns for this text and image.
     */
    fun verifyAndPost(
        context: Context,
        text: String,
        image: Uri?,
        onSuccessUserVerified: () -> Unit,
    ): Boolean = commentController.validateComment(context, text, image, onSuccessUserVerified)

    fun clearAll() {commentController.clearMentionUser()}

    override fun refreshSecretSettings() {commentController.refreshSecretSettings()}

    /**
     * Suspends on the caller's coroutine until commentController.postComment completes.
     */
    suspend fun handleResult(
        result: CommentSubmissionResult,
    ) = commentController.postComment(result)

    fun onCommentAction(comment: Comment) {commentController.setReplyTarget(comment)}

    /**
     * Replaces the first CommentSectionHeader in items with a new one showing count. It does
     * nothing when no header is shown yet, for example before the first non-empty comment page.
     * The id includes the count, so 12 gives "comment_section_header_12" and the id changes with
     * every count. goToLatestCommentHandler is carried over from the old header.
     */
    fun updateCommentHeader(count: Int) {
        val idx = items.indexOfFirst { item -> item != null && isCommentSectionHeader(item) }
        if (idx == -1) return
        val old = items[idx] as? CommentSectionHeader
        val header = CommentSectionHeader()
        header.id = "comment_section_header_$count"
        header.title = String.format(
            Global.requireAppContext().getString(ResourceIds.commentCountHeader), FormatUtils.formatCount(count)
        )
        header.goToLatestCommentHandler = old?.goToLatestCommentHandler
        replaceModelAt(idx, header)
    }

    /**
     * afterChange runs after every assignment, whether or not the value differs.
     */
    private inner class CommentsChangeObserver(modelList: List<Model>) :
        ObservableProperty<List<Model>>(modelList) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Model>, newValue: List<Model>) {
            commentsSubject.onNext(newValue)
        }
    }

    private inner class BestCommentsChangeObserver(modelList: List<Model>) :
        ObservableProperty<List<Model>>(modelList) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Model>, newValue: List<Model>) {
            bestCommentsSubject.onNext(newValue)
        }
    }

    /**
     * Loads from the memo in uiState. When clearEventAskMemo has set it to null, none of the
     * handlers run.
     */
    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        loadEventAskMemoDetail(uiState.value.eventAskMemo, startHandler, successHandler, failureHandler, endHandler)
    }

    /**
     * Success path for the memo detail request.
     */
    private fun handleMemoResponse(
        successHandler: Runnable?,
        response: Response<String>,
    ) {
        // If the memo was cleared while the request was in flight, the response is dropped and
        // successHandler is not run.
        if (uiState.value.eventAskMemo == null) return
        runCallback(successHandler)

        val insertModelList = parseJson(response.body()).toMutableList()
        fetchedSubject.onNext(insertModelList)
        // Only the first EventAskMemo in the response replaces state. It is also broadcast through
        // ContentUpdateHelper, which this view model subscribes to as well.
        insertModelList.firstNotNullOfOrNull { model -> model as? EventAskMemo }?.let { model ->
            _uiState.update { it.copy(eventAskMemo = model) }

            trackFirstView(model)
            ContentUpdateHelper.setUpdateVariable(model)
            submitPost(PostType.EventAskMemoPost(
                model.id ?: "",
                model.scheme ?: "",
            ))
        }
        // fetchComments reads isCommentFirstCall at this point, before the update below. The true
        // set below therefore applies to the comment fetch after this one.
        fetchComments()
        _uiState.update {
            it.copy(
                floatingBanner = parseContentButton(response.body()),
                isCommentFirstCall = true
            )
        }
        // Pushes the banner parsed from this response, or null when the response has none.
        floatingBannerSubject.onNext(uiState.value.floatingBanner)
    }

    /**
     * Error path. Like the success path, it is skipped when the memo has been cleared.
     */
    private fun handleErrorResponse(failureHandler: Runnable?, response: Response<String>) {
        if (uiState.value.eventAskMemo == null) return
        NetworkErrorHandler.handleResponseError(response)
        runCallback(failureHandler)
    }

    /**
     * Emits in viewModelScope, so the emit can suspend until collectors take it without blocking
     * the caller.
     */
    fun focusOnComment(reset: Boolean = false): Job =
        viewModelScope.launch {
            if (reset) {
                _commentEvents.emit(null)
            } else {
                _commentEvents.emit(Unit)
            }
        }

    /**
     * Reads the "float" object of the response body as a ContentButton. Returns null when the body
     * or that element is absent.
     */
    private fun parseContentButton(bodyString: String?): ContentButton? {
        val floatJson = bodyString?.toJsonObjectOrNull()?.getJsonElement("float")?.asJsonObject
        return if (floatJson != null) {
            GsonUtils.gson.fromJson(floatJson, ContentButton::class.java)
        } else {
            null
        }
    }

    /**
     * Removes the last go-to-first-comment button from currentList, which changes the caller's
     * list. It adds a new button to the end of commentList only when every page is loaded and
     * there are at least 10 comments in total. Example: 3 best, 4 current and 2 new comments make
     * 9, so there is no button. With 3 new comments the total is 10, and with no next link the
     * button is appended. The label follows _commentSort.
     */
    private fun insertGoToFirstCommentButton(
        currentList: MutableList<Model>,
        commentList: MutableList<Model>,
    ): MutableList<Model> {
        currentList.lastOrNull { item ->
            item is ContentButton && item.type == ContentButton.ModelType.GO_TO_FIRST_COMMENT_BUTTON_CELL.type
        }?.let { currentList.remove(it) }

        val bestCommentCount = bestComments.count { item -> item is Comment }
        val otherCommentCount = currentList.count { item -> item is Comment }
        val newCommentCount = commentList.count { item -> item is Comment }
        val commentCount = bestCommentCount + otherCommentCount + newCommentCount
        // Returns commentList unchanged when any next page remains, because the oldest or newest
        // end is not on screen yet.
        if (commentCount < 10 || nextPageLink.isNullOrEmpty().not()) return commentList

        val btn = ContentButton(
            StyleRes.goToFirstCommentButton,
            Global.requireAppContext().run {
                if (_commentSort == CommentSort.ASC) {
                    getString(ResourceIds.goToFirstCommentAsc)
                } else {
                    getString(ResourceIds.goToFirstCommentDesc)
                }
            },
            6.dpIntToPx(),
            R.drawable.v,
            tintColor = Global.requireAppContext().run { ContextCompat.getColor(this, R.color.go_to_first_comment_text) },
            background = Global.requireAppContext().run { ContextCompat.getDrawable(this, R.color.go_to_first_comment_background) },
        ).apply { type = ContentButton.ModelType.GO_TO_FIRST_COMMENT_BUTTON_CELL.type }
        commentList.add(btn)

        return commentList
    }

    /**
     * When earlier pages exist, both links are reset and comments are loaded fresh from the first
     * page; the scroll happens only after that load ends. Otherwise it scrolls at once within the
     * current items.
     */
    fun scrollToCommentTop() {
        if (hasPreviousLink()) {
            resetNextLink()
            clearPrevLink()
            fetchComments(endHandler = Runnable {
                scrollToFirstNonBestComment()
            })
        } else {
            // The first comment that is neither best nor under a best comment. When none is shown,
            // nothing happens.
            val pos = items.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
            if (pos == -1) return
            pageIndex.set(pos)
        }
    }

    /**
     * Same search as the immediate branch of scrollToCommentTop, run after the reload has
     * finished.
     */
    private fun scrollToFirstNonBestComment() {
        val pos = items.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
        if (pos == -1) return
        pageIndex.set(pos)
    }

    // Loads the next page flagged as the most recent comments, otherwise scrolls to the end
    fun loadRecentComment() {
        // Without a next link, or when it cannot be parsed as a Uri, the code falls through and
        // scrolls to the last item.
        val nextPageUrl = nextPageLink
        if (nextPageUrl != null) {
            val uri = nextPageUrl.toUriOrNull()
            if (uri != null) {
                // Adds is_recent_comment=true once. For example, "…/comments?page=2" becomes
                // "…/comments?page=2&is_recent_comment=true", and a link that already has the
                // parameter is used as it is.
                val url: String =
                    if (!uri.queryParameterNames.contains("is_recent_comment")) {
                        val builder = uri.buildUpon()
                        val composite =
                            builder.appendQueryParameter("is_recent_comment", "true").build()
                        composite.toString()
                    } else {
                    uri.toString()
                }
                // Only a success handler is passed, and isCommentListLoading is not set. The
                // response replaces the whole comments list in handleBestCommentsResponse.
                request(
                    ServerUrlConfig.apiService.getUrl(url),
                    successHandler = { response -> handleBestCommentsResponse(response) })
                return
            }
        }
        pageIndex.set(items.lastIndex)
    }

    /**
     * A non-empty scheme is turned into the request path with toApiPath. Otherwise the path
     * "event_ask_memo/{id}" is used. A null memo returns before any handler runs.
     */
    private fun loadEventAskMemoDetail(
        eventAskMemo: EventAskMemo?, startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?,
    ) {
        val memoInput = eventAskMemo ?: return

        val scheme = memoInput.scheme
        val call = if (!scheme.isNullOrEmpty()) {
            ServerUrlConfig.apiService.getUrl(scheme.toApiPath())
        } else {
            val path = "event_ask_memo/${memoInput.id}"
            ServerUrlConfig.apiService.getUrl(path)
        }
        request(
            call,
            startHandler,
            { response -> handleMemoResponse(successHandler, response) },
            { response -> handleErrorResponse(failureHandler, response) },
            endHandler)
    }

    /**
     * When there is no previous link, endHandler still runs, so the caller's paging state can
     * finish.
     */
    override fun loadPrevPage(endHandler: Runnable?) {
        if (prevPageLink.isNullOrEmpty().not()) {
            fetchComments(Direction.PREV, null, endHandler)
        } else {
            runCallback(endHandler)
        }
    }

    /**
     * Same as loadPrevPage, using the next link and NEXT.
     */
    override fun loadNextPage(endHandler: Runnable?) {
        if (nextPageLink.isNullOrEmpty().not()) {
            fetchComments(Direction.NEXT, null, endHandler)
        } else {
            runCallback(endHandler)
        }
    }

    /**
     * Runs as reload's success handler. handleCommentsResponse has already captured isFirstCall by
     * then, so this affects the next fetch.
     */
    private fun markRefreshing() {
        _uiState.update { it.copy(isCommentFirstCall = true) }
    }

    /**
     * Success path for postComment. Before the list is updated, it runs the success callback and
     * shows a toast whose text depends on whether this was a reply.
     */
    private fun handlePostedComment(
        successHandler: (() -> Unit)?,
        reply: Comment?,
        response: Response<String>,
    ) {
        runCallback(if (successHandler != null) Runnable { successHandler() } else null)

        val message = Global.requireAppContext().run {
            getString(if (reply != null) ResourceIds.replyPosted else ResourceIds.commentPosted)
        }
        Global.requireAppContext().showToast(message)

        // Reads the "data" object of the response. This parse is outside the try block below.
        val newModel = ModelMapper.createModelFromJson(
            JsonParser.parseString(response.body()).asJsonObject.get("data")
                .asJsonObject
        )

        (newModel as? Comment)?.isEventAskMemoComment = true
        val bestCommentList = bestComments.toMutableList()
        val commentList = comments.toMutableList()

        // Top-level comment. When no Comment is shown yet, the header is emitted and the new
        // comment starts the comments list.
        if (reply == null) {
            val userComments = items.filterIsInstance<Comment>()
            if (userComments.isEmpty()) {
                pendingItems.set(listOf(newModel))
                modelsSubject.onNext(bindModels(createHeaderList()).toMutableList())
                commentList.addAll(mutableListOf(newModel))
            } else {
                when (_commentSort) {
                    // In ascending order, when later pages exist, the list is not changed here.
                    // Instead the most recent page is loaded through loadRecentComment, the count
                    // is raised, and the method returns before the lists are assigned or the memo
                    // is broadcast.
                    CommentSort.ASC -> {
                        if (nextPageLink.isNullOrEmpty().not()) {
                            clearPrevLink()
                            loadRecentComment()
                            updateCommentCount()
                            return
                        }
                        // Inserts after the last Comment, so a trailing button stays last. For
                        // [C1, C2, Button], lastIndex is 1, which gives [C1, C2, new, Button].
                        val lastIndex = commentList.indexOfLast { model -> model is Comment }
                        val targetIndex = if (lastIndex != -1) lastIndex + 1 else commentList.size

                        pendingItems.set(listOf(newModel))
                        commentList.add(targetIndex, newModel)
                    }
                    CommentSort.DESC -> {
                        // In descending order, inserts before the first non-best comment. For [B1,
                        // C2, C3] with B1 best, the new comment goes to index 1. When no such
                        // comment exists, it goes after the last Comment, or to index 0 when there
                        // is none.
                        val firstIndex = commentList.indexOfFirst { model -> (model is Comment && !model.isBest && !model.isParentBest) }
                        val targetIndex = if (firstIndex != -1) firstIndex else commentList.indexOfLast { it is Comment } + 1

                        pendingItems.set(listOf(newModel))
                        commentList.add(targetIndex, newModel)
                    }
                    else -> {}
                }
            }
        } else {
            // A reply is inserted after the last entry sharing the target's parentId, once in each
            // list that has such an entry. The best-list copy is parsed again and flagged
            // isParentBest and linkable. When both copies are inserted, pendingItems keeps the
            // normal-list copy, the one set last. Errors are printed, and the lists are still
            // assigned below.
            try {
                val idx =
                    bestCommentList.indexOfLast { model -> (model as? Comment)?.parentId == reply.parentId }
                val bestModel = ModelMapper.createModelFromJson(
                    JsonParser.parseString(response.body()).asJsonObject.get("data")
                        .asJsonObject
                ).apply {
                    if (this is Comment) {
                        isLinkable = true
                        isParentBest = true
                    }
                }
                if (idx != -1) {
                    pendingItems.set(listOf(bestModel))
                    bestCommentList.add(idx + 1, bestModel)
                }

                val secIdx =
                    commentList.indexOfLast { model -> (model as? Comment)?.parentId == reply.parentId }
                if (secIdx != -1) {
                    pendingItems.set(listOf(newModel))
                    commentList.add(secIdx + 1, newModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // These assignments make both subjects emit, and the combined list is rebuilt from the new
        // lists.
        bestComments = bestCommentList
        comments = commentList

        // For a reply, the lookup takes the copy whose isParentBest equals whether the target is
        // best or under a best comment. Replying inside the best section therefore scrolls to the
        // best-list copy.
        val updatedModelIdx = items.indexOfFirst { model ->
            if (model is Comment && model.id == newModel.id) {
                if (reply != null) {
                    model.isParentBest == (reply.isBest || reply.isParentBest)
                } else {
                    true
                }
            } else {
                false
            }
        }

        if (updatedModelIdx != -1) {
            pageIndex.set(updatedModelIdx)
        }

        // Broadcasts the memo so other subscribers to ContentUpdateHelper see the change. The
        // count is then raised by one.
        ContentUpdateHelper.setUpdateVariable(uiState.value.eventAskMemo)
        updateCommentCount()
    }

    /**
     * Runs as the post request's end handler, so isPosting is cleared before the caller's
     * endHandler runs.
     */
    private fun finishPosting(endHandler: Runnable?) {
        isPosting = false
        runCallback(endHandler)
    }

    private fun reload() {
        resetNextLink()
        clearPrevLink()
        fetchComments(
            Direction.ALL,
            successHandler = Runnable { this.markRefreshing() },
        )
    }

    /**
     * Stored for postComment: toUid and commenting decide whether the post is a reply and what
     * extra fields are sent.
     */
    fun setReplyTarget(toUid: String?, commenting: Comment?) {
        _uiState.update { _uiState.value.copy(toUid = toUid, commenting = commenting) }
    }

    /**
     * After this, pending detail responses are dropped and onLoadCallbacks loads nothing.
     */
    fun clearEventAskMemo() {
        _uiState.update { it.copy(eventAskMemo = null) }
    }

    /**
     * Builds a multipart form. "text" is added only when non-empty, and "photo" only when a file
     * is given.
     */
    fun postComment(
        comment: String?,
        image: File? = null,
        isSecret: Boolean? = null,
        startHandler: Runnable? = null,
        successHandler: (() -> Unit)? = null,
        endHandler: Runnable? = null,
    ) {
        // A second call made while one post is in flight returns without sending, and none of its
        // handlers run.
        if (isPosting) return
        isPosting = true

        val enableSecret = uiState.value.toUid
        val author = uiState.value.commenting
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        if (!comment.isNullOrEmpty()) {
            builder.addFormDataPart("text", comment)
        }
        if (image != null) {
            builder.addFormDataPart("photo", image.name, image.asRequestBody("image/*".toMediaTypeOrNull()))
        }
        // to_uid and parent_text are sent only for a reply target that is not the user's own and
        // has a non-empty toUid. When the target has an image, parent_text starts with the
        // R.string.Ab text and a space.
        if (!enableSecret.isNullOrEmpty() && author != null && !author.isMine) {
            builder.addFormDataPart("to_uid", enableSecret)

            builder.addFormDataPart("parent_text", (if (author.image != null) "${Global.requireAppContext().getString(R.string.Ab)} " else "") + (author.text ?: ""))
        }

        // A reply posts to its target's parentId thread. Otherwise the comment is posted to the
        // memo.
        val call = if (author != null) {
            ServerUrlConfig.apiService.postUrl("event_ask_memo/comments/${author.parentId}", builder.build())
        } else {
            ServerUrlConfig.apiService.postUrl("event_ask_memo/${uiState.value.eventAskMemo?.id}/comment", builder.build())
        }

        // No failure handler is passed, so a failed post only runs finishPosting.
        request(call,
            startHandler,
            { response -> handlePostedComment(successHandler, author, response) },
            null, Runnable { finishPosting(endHandler) })
    }

    /**
     * Fetches one comment page: the previous or next link when asked for and present, otherwise
     * the first page. The current sort is added as a query parameter.
     */
    private fun fetchComments(
        directionType: Direction = Direction.ALL,
        successHandler: Runnable? = null,
        endHandler: Runnable? = null,
    ) {
        val isUserSecret = uiState.value.isCommentListLoading
        val isSec = uiState.value.isCommentFirstCall
        // While a fetch is in flight, a new call returns at once, and its successHandler and
        // endHandler are never run.
        if (isUserSecret) return
        _uiState.update { it.copy(isCommentListLoading = true) }
        val queryParams = hashMapOf("sort" to _commentSort.order)

        val prevLink = prevPageLink
        val nextLink = nextPageLink
        val commentsCall: Call<String> = if (directionType == Direction.PREV && !prevLink.isNullOrEmpty()) {
                ServerUrlConfig.apiService.getUrlWithParams(prevLink, HashMap<String, Any>(queryParams))
            } else if (directionType == Direction.NEXT && !nextLink.isNullOrEmpty()) {
            ServerUrlConfig.apiService.getUrlWithParams(nextLink, HashMap<String, Any>(queryParams))
        } else {
            ServerUrlConfig.apiService.getUrlWithParams("event_ask_memo/${uiState.value.eventAskMemo?.id}/comments", HashMap<String, Any>(queryParams))
        }

        // The loading indicator is shown only for a full load (ALL), not for paging.
        request(commentsCall,
            successHandler = { response -> handleCommentsResponse(successHandler, directionType, isSec, response) },
            endHandler = Runnable { finishLoading(endHandler) },
            showLoading = directionType != Direction.PREV && directionType != Direction.NEXT)
    }

    /**
     * Runs as the request's end handler, which clears the in-flight flag so the next fetchComments
     * can proceed.
     */
    private fun finishLoading(endHandler: Runnable?) {
        _uiState.update { it.copy(isCommentListLoading = false) }
        runCallback(endHandler)
    }

    /**
     * Merges one page into comments. PREV and NEXT build on the current list, while ALL starts
     * from empty and so replaces it.
     */
    private fun handleCommentsResponse(
        successHandler: Runnable?,
        directionType: Direction,
        isFirstCall: Boolean,
        response: Response<String>,
    ) {
        runCallback(successHandler)

        val secretList: MutableList<Model> = when (directionType) {
            Direction.PREV, Direction.NEXT -> comments.toMutableList()
            else -> mutableListOf()
        }
        val totalList = parseDataList(response.body(), directionType).apply {
            forEach { item -> if (item is Comment) item.isEventAskMemoComment = true }
        }.toMutableList()
        // An empty first page leaves isCommentFirstCall true, so the header waits for a page that
        // has comments.
        if (isFirstCall && totalList.isNotEmpty()) {
            _uiState.update { it.copy(isCommentFirstCall = false) }
            modelsSubject.onNext(createHeaderList())
        }

        when (directionType) {
            // PREV inserts the page before the first existing Comment, which keeps leading
            // non-comment rows above it. When there is no Comment, it inserts at 0.
            Direction.PREV -> secretList.addAll(secretList.indexOfFirst { item -> item is Comment }.coerceAtLeast(0), totalList)
            Direction.NEXT ->  { secretList.addAll(insertGoToFirstCommentButton(secretList, totalList)) }
            else -> {
                secretList.addAll(insertGoToFirstCommentButton(secretList, totalList))
            }
        }

        // When earlier pages remain and no previous-page button exists, one is inserted one place
        // before the position of the page's first Comment, clamped at 0. For example, a first
        // Comment at 0 puts the button at 0. When no earlier pages remain, any existing button is
        // removed.
        if (prevPageLink.isNullOrEmpty().not()) {
            if (secretList.any { secItem -> secItem.type == ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type }) {
                // A list that already has a previous-page button is kept as it is.
                comments = secretList; return
            }
            val targetInsertPosition = (totalList
                .indexOfFirst { item -> item is Comment } - 1)
                .coerceAtLeast(0)
            ContentButton(
                StyleRes.previousPageButton,
                Global.requireAppContext().getString(ResourceIds.previousComments),
                leftDrawable = R.drawable.g,
            ).apply { type = ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type }
                .also { button -> secretList.add(targetInsertPosition, button) }

        } else {
            secretList.firstOrNull { secItem -> secItem.type == ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type }?.let { secretList.remove(it) }
        }

        comments = secretList
    }

    /**
     * Handles the most-recent page from loadRecentComment. The whole comments list is replaced
     * with that page, and each Comment in it is made linkable.
     */
    private fun handleBestCommentsResponse(response: Response<String>) {
        val dataList = parseJson(response.body())
        val newDataList = mutableListOf<Model>()

        dataList.forEach { model ->
            if (model is Comment) {
                model.isLinkable = true
            }
            newDataList.add(model)
        }

        // A previous-page button is added only when a previous link is set and the page has none;
        // it goes one place before the first Comment, or at 0.
        if (prevPageLink.isNullOrEmpty().not()) {
            if (newDataList.none { item -> item.type == ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type }) {
                val firstIndex = newDataList.indexOfFirst { model -> model is Comment }
                val targetIndex = (firstIndex - 1).coerceAtLeast(0)
                newDataList.add(
                    targetIndex,
                    ContentButton(
                        StyleRes.previousPageButton,
                        Global.requireAppContext().getString(ResourceIds.previousComments),
                        leftDrawable = R.drawable.g,
                    ).apply { type = ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type },
                )
            }
        }

        // An empty currentList means the button count uses only the best comments and this page.
        val finalList = insertGoToFirstCommentButton(mutableListOf(), newDataList)
        comments = bindModels(finalList)

        // Scrolls to the end, where the newest comments are.
        pageIndex.set(items.lastIndex)
    }

    /**
     * Raises the stored count by one and shows the new count in the header first. For example, 4
     * becomes 5. Without a memo, the header shows 0.
     */
    private fun updateCommentCount() {
        val count = uiState.value.eventAskMemo?.let { it.commentCount + 1 } ?: 0
        updateCommentHeader(count)
        _uiState.update { it.copy(eventAskMemo = it.eventAskMemo?.apply { commentCount = count }) }
    }

    /**
     * Tracks the view only on the first call. Later loads in the same view model are not tracked.
     */
    private fun trackFirstView(eventAskMemo: EventAskMemo) {
        if (isEventAskMemoViewCount.not()) {
            EventTracker.trackEventAskMemoView(eventAskMemo)
        }
        isEventAskMemoViewCount = true
    }

    /**
     * A single header with the fixed id Int.MIN_VALUE.toString(). Its title is formatted from the
     * memo's current comment count, or 0 without a memo.
     */
    private fun createHeaderList(): MutableList<Model> =
        mutableListOf<Model>().apply {
            CommentSectionHeader().apply {
                id = Int.MIN_VALUE.toString()
                title = Global.requireAppContext().getString(ResourceIds.commentCountHeader)
                    .format(FormatUtils.formatCount(uiState.value.eventAskMemo?.commentCount ?: 0))
            }
                .also(::add)
        }

    /**
     * Each source is seeded with an empty list, so combineLatest emits as soon as it is subscribed
     * and then again on every emission from any source. The order is always memo detail, header,
     * best comments, comments. Each emission clears items and rebinds the whole list. Values that
     * reach the PublishSubjects before subscription are not replayed.
     */
    fun createListObservable(): Observable<Unit> {
        val strFetched = fetchedSubject.startWith(emptyList<Model>())
        val strMd = modelsSubject.startWith(emptyList<Model>())
        val strBestComments = bestCommentsSubject.startWith(emptyList<Model>())
        val strComments = commentsSubject.startWith(emptyList<Model>())
        return Observable
            .combineLatest(strFetched, strMd, strBestComments, strComments) { fetched, models, bestComments, comments ->
                fetched + models + bestComments + comments
            }
            .map { list ->
                items.clear()
                updateItems(bindModels(list.toMutableList()))
            }
    }

    /**
     * Groups impressions by getSourceLabel, casting each impressionable to DiffItem.
     */
    override fun defaultConfig(): ImpressionInjectionConfig =
        ImpressionInjectionConfig(SectionStrategy.FromImpressionable { item -> getSourceLabel(item as DiffItem) })
}
