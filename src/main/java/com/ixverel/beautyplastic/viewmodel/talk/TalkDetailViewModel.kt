/*
 * Builds the talk detail screen as one scrolling list of models: the talk itself with its
 * related-talk keyword section and doctor answers, then a comment sort filter, the loaded comment
 * pages, and an empty-comments cell when there are no comments. A talk load parses the response
 * into talkDetailItems and then starts a comment fetch, which fills filterState, _commentItems and
 * commentEmptyState. setupViewTrigger combines these four flows, so any change to one rebuilds the
 * whole visible list in that fixed order. Paging adds comment pages before or after the current
 * ones and keeps "previous page" and "go to first comment" buttons in step with the paging links.
 * Posting a comment puts it into the list where the current sort order needs it, and global
 * update, deletion and report flows patch the shown items in place.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.extension.filterNotNull

import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.action.CommentInputStateController
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentEmpty
import com.ixverel.beautyplastic.model.content.comment.applyCommentDeletion
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.model.content.filter.CommentFilter
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import delegate.InputStateDelegate
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ui.dpIntToPx
import toast.ToastHelper as ToastUtil

/**
 * Every InputStateDelegate member is forwarded to commentInputController. By default that
 * controller is built from a TalkPost whose id is read from the Talk saved under TALK_KEY, or ""
 * when none is saved, so it can start before the talk detail is loaded.
 */
class TalkDetailViewModel(
    private val savedStateHandle: SavedStateHandle,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    postType: PostType = PostType.TalkPost(savedStateHandle.get<Talk>(TALK_KEY)?.id ?: ""),
    commentInputController: InputStateDelegate = CommentInputStateController(postType)
) : DataListViewModel(customBinders), InputStateDelegate by commentInputController {

    companion object {
        /**
         * The key under which the current Talk is kept in savedStateHandle; parseRelatedTalks
         * overwrites it with each freshly loaded talk.
         */
        private const val TALK_KEY = "talk"

        // 방출 시 토크 상세를 다시 불러옴
        val triggerFlow = MutableSharedFlow<Unit>()
    }

    /**
     * Set by setReplyTarget and read by submitComment to choose between a reply and a top-level
     * comment; submitComment's end handler clears it, together with replyToUid.
     */
    var replyComment: Comment? = null
    // Ids of comments already deleted on this screen, so each lowers the talk's comment count once
    val deletedCommentIds: MutableSet<String> = mutableSetOf()
    /**
     * User id sent as "to_uid" with a reply, and only when the parent comment is not the user's
     * own.
     */
    var replyToUid: String? = null
    /**
     * Set at the start of fetchComments and cleared in its end handler, so a second call while a
     * request is running is dropped and is not queued.
     */
    private var isFetching = false  // 댓글 중복 호출 방지
    /**
     * Guards submitComment the same way; it is reset only in the request's end handler, which also
     * runs when posting fails.
     */
    private var isPosting = false
    /**
     * Stays true for the life of this view model, so refreshes and reloads do not fire the
     * detail-enter event again.
     */
    private var isTalkTracked = false

    /**
     * Carries isMine and the navigation menu; both are changed only through update/copy, so one
     * change never wipes out the other.
     */
    private val _uiState = MutableStateFlow(TalkDetailUiState())
    val uiState: StateFlow<TalkDetailUiState> = _uiState

    // 화면에서 실행할 트래킹 동작
    private val _trackingEvent = MutableSharedFlow<() -> Unit>(replay = 1)
    /**
     * With replay = 1, a screen that starts collecting after the talk has loaded still gets the
     * latest tracking lambda and runs it.
     */
    val trackingEvent: SharedFlow<() -> Unit> = _trackingEvent

    /**
     * A null emission asks the screen to reset its comment focus; a Unit emission asks it to focus
     * the comment input (see focusOnComment).
     */
    private val _scrollRequests = MutableSharedFlow<Unit?>()
    val scrollRequests: SharedFlow<Unit?> = _scrollRequests

    /**
     * Non-null only while the comment list is empty; it is set on the first comment load, after
     * deletions and after posting.
     */
    private val commentEmptyState = MutableStateFlow<CommentEmpty?>(null)

    @JvmField
    var stringList: ArrayList<String> = ArrayList()

    /**
     * When true, the next successful comment response rebuilds the filter and empty state. The
     * first response clears it, and a talk reload or a sort change sets it again.
     */
    private var isInitialLoad = true
    /**
     * Starts from the sort stored in SessionHelper and falls back to ASC; a sort change in the
     * filter writes the new value back to SessionHelper.
     */
    private var commentSort: CommentSort = CommentSort.ASC
    /**
     * Holds comment rows and paging buttons only; the talk and filter rows live in separate flows
     * and are merged in setupViewTrigger.
     */
    private val _commentItems = MutableStateFlow<List<Model?>>(emptyList())
    private val commentItems: StateFlow<List<Model?>> = _commentItems.asStateFlow()
    /**
     * Empty until the first comment response arrives; refresh empties it again, so the filter row
     * is not shown while the talk reloads.
     */
    private val filterState = MutableStateFlow<List<Model>>(emptyList())
    /**
     * Talk row, optional keyword section and doctor answers, written only by parseRelatedTalks.
     */
    private val talkDetailItems = MutableStateFlow<List<Model>>(emptyList())

    // 토크 조회 실패 이벤트
    private val _loadFailedEvent = MutableSharedFlow<Unit>()
    /**
     * Emitted after a failed talk request, once the network error handler has run.
     */
    val loadFailedEvent: SharedFlow<Unit> = _loadFailedEvent

    /**
     * Every collector here is launched in viewModelScope, so all of them stop when the view model
     * is cleared.
     */
    init {
        // triggerFlow lives in the companion object, so one emission reloads the talk in every
        // TalkDetailViewModel collecting it at that moment.
        triggerFlow.onEach {
            fetchTalkDetail(getTalk())
        }.launchIn(viewModelScope)

        // Read in init so that the first comment request already uses the stored sort.
        commentSort = SessionHelper.commentSort ?: CommentSort.ASC

        // 변경된 콘텐츠를 댓글 목록에 반영
        ContentUpdateHelper.updateFlow.onEach { updated ->
            commentItems.value.asSequence()
                .filter { it == updated }
                .forEach { it?.onBind(updated) }
        }.launchIn(viewModelScope)

        // 삭제된 댓글을 목록에 반영
        ContentDeletionHelper.deleteFlow.onEach { deleted ->
            _commentItems.value = applyCommentDeletion(_commentItems.value, deleted) { comment ->
                comment.markDeleted()
            }
            // Once the last comment is gone, the filter is rebuilt so its title and sort state
            // come from the current commentSort.
            if (commentItems.value.isEmpty()) {
                filterState.value = buildFilterList()
            }
            // Deletion can empty the list, so the empty cell is rebuilt after each deletion; it
            // becomes null again when comments are left.
            commentEmptyState.value = buildCommentEmpty(commentItems.value)
        }.launchIn(viewModelScope)

        // 신고된 항목을 키워드 섹션에서 제거
        ReportingHelper.reportFlow.onEach { reported ->
            val keywordSection = items.firstOrNull {
                // Only the related-talk section built in parseRelatedTalks carries the id
                // "keyword", so that is the only section touched.
                it is SectionTableHorizontal && it.id == "keyword"
            }
            if (keywordSection != null && keywordSection is SectionTableHorizontal) {
                // The reported item is matched by id and dropped from the section's own list, then
                // only that row is redrawn.
                keywordSection.items = keywordSection.items.filter { it.id != reported.id }
                notifyItemChanged(keywordSection)
            }
        }.launchIn(viewModelScope)

        // The talk, filter, comments and empty state reach the list only through this trigger.
        setupViewTrigger()
    }

    /**
     * Keeps the low 8 bits of the class's hash code, so the value is in 0..255; a hash of
     * 0x1234ABCD gives 0xCD, which is 205. It is used as the id of the doctor-answer section
     * header.
     */
    private val QNA_ANSWER_TYPE_HASH: Int = QnaDoctorAnswer::class.java.hashCode() and 0x000000FF

    /**
     * The emission goes through a coroutine because emit suspends until the shared flow's
     * subscribers have received it.
     */
    fun focusOnComment(reset: Boolean = false): Job = viewModelScope.launch {
        if (reset) _scrollRequests.emit(null) else _scrollRequests.emit(Unit)
    }

    /**
     * Returns whatever Talk is saved now; after a successful detail load this is the freshly
     * parsed Talk, not the one the screen was opened with.
     */
    fun getTalk(): Talk? = savedStateHandle.get<Talk>(TALK_KEY)

    /**
     * Does nothing when no talk is saved. Otherwise it raises the talk's count by one, pushes the
     * new count into commentCountVariable so bound views update, and sends the comment-creation
     * tracking events.
     */
    private fun incrementCommentCount(reply: Boolean) {
        val it = getTalk() ?: return
        val countVariable = it.commentCountVariable
        // Example: a count of 4 becomes 5, and 5 is the value written to the variable.
        it.commentCount += 1
        countVariable.value = it.commentCount

        UblTracker.send(
            navigation = UblNavigation.TALK_DETAIL.snapshot(mapOf(
                "talk_id" to it.id
            )),
            category = UblCategory.CREATE,
            objectType = if (reply) "reply_cmts" else "cmts",
        )

        EventTracker.trackCommentCreate(
            contentType = "talk",
            contentId = it.id
        )
    }

    // 토크 상세는 1회만 트래킹
    private fun trackTalkOnce(talk: Talk) {
        // The flag is set before tracking, so even if an event call throws, it is not tried again.
        if (isTalkTracked) return
        isTalkTracked = true

        // 1. talk 상세 화면 진입 트래킹
        EventTracker.trackTalkDetailEnter(talk)
        // 2. 키워드 알림의 braze trigger 트래킹
        EventTracker.trackBrazeTrigger(talk.getKeywordNotification()?.brazeScheme)
    }

    /**
     * Takes out any "go to first comment" button already in currentList (this changes the caller's
     * list). It may add a fresh button to the end of the new page list, which is also what it
     * returns.
     */
    private fun mergeGoToFirstCommentButton(
        currentList: MutableList<Model?>,
        list: MutableList<Model?>
    ): List<Model?> {
        // 캐시 리스트에서 "첫 댓글 가기" 찾기
        val firstCommentButton = currentList.findLast {
            // findLast with remove takes out one matching button, the last one in the list.
            it is ContentButton &&
                    it.type == "go_to_first_comment.button.cell"
        }
        currentList.remove(firstCommentButton)

        // "가장 처음 댓글 가기" 조건: 현재 리스트의 댓글 + 새로 추가된 댓글 >= 10
        val currentCommentCount = currentList.filterIsInstance<Comment>().size
        val newCommentCount = list.filterIsInstance<Comment>().size

        // The button is added only when the comments reach this count and no next page is left, so
        // it shows once, at the true end of the list.
        if (currentCommentCount + newCommentCount >= 10) {
            // 다음 페이지가 남아 있으면 버튼 없음
            if (!nextLink.isNullOrEmpty()) return list

            // 마지막 페이지에 "가장 처음 댓글 가기" 버튼 추가
            val button = ContentButton(
                R.id.c,
                Global.context.getString(
                    if (commentSort == CommentSort.ASC) {
                        R.string.B1
                    } else {
                        R.string.C1
                    }
                ),
                drawablePadding = 6.dpIntToPx(),
                leftDrawable = R.drawable.v,
                tintColor = ContextCompat.getColor(Global.context, R.color.e0),
                background = ContextCompat.getDrawable(Global.context, R.color.F),
            )
            // The type is set after construction because the list matches this button by its type
            // string when merging later.
            button.type = ContentButton.ModelType.GO_TO_FIRST_COMMENT_BUTTON_CELL.type
            list.add(button)
        }

        return list
    }

    /**
     * Returns null for a non-empty list, so the combined list gets a null element, which
     * insertSeparators then drops.
     */
    private fun buildCommentEmpty(comments: List<Model?>): CommentEmpty? {
        if (comments.isNotEmpty()) return null

        val model = this
        return CommentEmpty {
            model.focusOnComment() // 클릭 시 TalkDetailViewModel에서 처리
        }
    }

    /**
     * Builds one filter row. Each sort callback sets the filter's own sort, copies it into
     * commentSort, stores it in the session and reloads comments from the first page.
     */
    private fun buildFilterList(): List<Model> {
        return mutableListOf(
            CommentFilter(
                "댓글",
                commentSort,
                { commentFilter ->
                    commentFilter.sort = CommentSort.ASC
                    // commentSort must be set before reloadCommentsWithSort, because fetchComments
                    // reads it for the "sort" query parameter and buildFilterList reads it for the
                    // rebuilt row.
                    commentSort = commentFilter.sort
                    SessionHelper.setCommentSort(commentSort)
                    reloadCommentsWithSort()
                },
                { commentFilter ->
                    commentFilter.sort = CommentSort.DESC
                    commentSort = commentFilter.sort
                    SessionHelper.setCommentSort(commentSort)
                    reloadCommentsWithSort()
                },
            )
        )
    }

    /**
     * Returns nothing when there are no answers, so no header or spacing is added for a talk
     * without answers.
     */
    private fun buildQnaSection(qnaDoctorAnswers: List<QnaDoctorAnswer>?): List<Model> {
        if (qnaDoctorAnswers.isNullOrEmpty()) return emptyList()

        // The header id comes from QNA_ANSWER_TYPE_HASH, so every doctor-answer header gets the
        // same id.
        val header = listOf(
            SectionHeader("section.header", "의사답변").apply {
                id = QNA_ANSWER_TYPE_HASH.toString()
            },
            SeparatorLine(8)
        )
        // Each answer after the first is preceded by a 12-high separator whose id is the answer's
        // id. Three answers give A1, sep12, A2, sep12, A3.
        val answers = qnaDoctorAnswers.flatMapIndexed { index, it ->
            if (index != 0) listOf(
                SeparatorLine(12).apply {
                    id = it.id
                },
                it
            ) else
                listOf(it)
        }
        // Full result for two answers: header, sep8, A1, sep12, A2, sep24, coloured sep6, sep12.
        return header + answers + listOf(
            SeparatorLine(24),
            SeparatorLine(6, R.color.G).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            SeparatorLine(12)
        )
    }

    /**
     * Loads one page of comments and writes the result into _commentItems. ALL starts a fresh
     * list; NEXT and PREV extend the current one.
     */
    private fun fetchComments(
        directionType: DataListViewModel.Direction = DataListViewModel.Direction.ALL,
        successHandler: Runnable? = null,
        endHandler: Runnable? = null
    ) {
        // Later callers get no response and their handlers never run while a request is in
        // progress.
        if (isFetching) return  // 이미 요청 중이면 return
        isFetching = true

        // Every request path, including paging links, carries the current sort order.
        val queryParams = hashMapOf(
            "sort" to commentSort.order // 정렬 상태
        )

        // PREV and NEXT follow the saved paging links only when those links are present; otherwise
        // the request falls back to the talk's first comments page.
        val callback = ServerUrlConfig.getApiService().run {
            if ((directionType == DataListViewModel.Direction.PREV) && !prevLink.isNullOrEmpty()) {
                getUrlWithParams(prevLink.orEmpty(), HashMap<String, Any>(queryParams))
            } else if ((directionType == DataListViewModel.Direction.NEXT) && !nextLink.isNullOrEmpty()) {
                getUrlWithParams(nextLink.orEmpty(), HashMap<String, Any>(queryParams))
            } else {
                getActionWithParams(
                    "talks",
                    getTalk()?.id,
                    "comments",
                    HashMap<String, Any>(queryParams)
                )
            }
        }

        NetworkManager.executeRequest(
            this,
            callback,
            startHandler = {
                if ((directionType != DataListViewModel.Direction.PREV) && (directionType != DataListViewModel.Direction.NEXT)) {
                    // Only full loads show the loading indicator; paging loads run without it.
                    showLoading()
                }
            },
            successHandler = { response ->
                runCallback(successHandler)
                val listToAdd: MutableList<Model?> = run {
                    // Paging keeps the current comment rows and adds to them; a full load starts
                    // from an empty list so old rows are replaced.
                    if ((directionType == DataListViewModel.Direction.PREV) || (directionType == DataListViewModel.Direction.NEXT)) {
                        commentItems.value.toMutableList()
                    } else {
                        mutableListOf()
                    }
                }

                // 응답 데이터에서 새로운 댓글 리스트 생성
                val nextPageItems: MutableList<Model?> = parseDataList(response.body(), directionType)
                    .map { model ->
                        when (model) {
                            is Comment -> {
                                // Every comment from a page is marked linkable before it is shown.
                                model.apply {
                                    isLinkable = true
                                }
                            }
                            else -> {}
                        }
                        model
                    }.toMutableList()

                if (isInitialLoad) {
                    // Cleared before building, so later pages in the same session do not rebuild
                    // the filter or reset the empty state.
                    isInitialLoad = false

                    // 최초 로드 시 필터와 빈 상태 설정
                    filterState.value = buildFilterList()
                    commentEmptyState.value = buildCommentEmpty(nextPageItems)
                }
                when (directionType) {
                    // The previous page goes in front of the first comment, below any leading
                    // non-comment rows such as the previous-page button; with no comment listed,
                    // the index becomes 0.
                    DataListViewModel.Direction.PREV -> {
                        // "이전 페이지" 요청 => 첫 댓글 위치에 삽입
                        val insertIndex = listToAdd.indexOfFirst {
                            it is Comment
                        }.coerceAtLeast(0)
                        // Example: with [prevButton, c11, c12], the first comment is at index 1,
                        // so the page is inserted at 1 and the button stays on top.
                        listToAdd.addAll(
                            insertIndex,
                            nextPageItems
                        )
                    }
                    else -> {
                        // "첫 댓글 가기" 버튼 merge
                        listToAdd.addAll(
                            mergeGoToFirstCommentButton(listToAdd, nextPageItems)
                        )
                    }
                }

                if (!prevLink.isNullOrEmpty()) {
                    // If the previous-page button is already there, the list is saved as it is and
                    // the rest of the button handling is skipped.
                    if (listToAdd.any { it?.type == ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type }) {
                        _commentItems.value = listToAdd
                        return@executeRequest
                    }

                    // The index comes from where the first comment sits in the freshly parsed
                    // page, minus one. First comment at index 3 puts the button at 2, and a first
                    // comment at 0 gives -1, which becomes 0.
                    val insertIndex = (nextPageItems.indexOfFirst { it is Comment } - 1)
                        .coerceAtLeast(0)
                    // The button is built here only when a previous link exists and no such button
                    // is listed yet, so at most one appears.
                    listToAdd.add(insertIndex, ContentButton(
                        R.id.d,
                        Global.context.getString(R.string.Qj),
                        leftDrawable = R.drawable.g
                    ).also {
                        it.type = ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type
                    })
                } else {
                    // Once there is no previous page, the button is dropped; remove(null) leaves
                    // the list unchanged when no button is found.
                    listToAdd.remove(listToAdd.firstOrNull {
                        it?.type == ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type
                    })
                }

                _commentItems.value = listToAdd
            },
            endHandler = {
                hideLoading()
                isFetching = false  // 요청 완료 후 다시 false
                runCallback(endHandler)
                onLoadFinished()
            }
        )
    }

    // The list's pull-to-refresh indicator ends once the comments have loaded.
    private fun onLoadFinished() {
        // Clears the refresh flag after every comment request, whether it succeeded or failed.
        boolState.value = false
    }

    /**
     * Loads the talk and then its comments. It does nothing when there is no talk, and in that
     * case none of the given handlers run.
     */
    private fun fetchTalkDetail(
        talk: Talk?,
        startHandler: Runnable? = null,
        successHandler: Runnable? = null,
        failureHandler: Runnable? = null,
        endHandler: Runnable? = null
    ) {
        // With no saved talk there is no id or scheme to request.
        if (talk == null) return
        // The talk's own scheme is used as the request path, with its scheme part stripped,
        // whenever it is set.
        val webUrl = talk.scheme
        val callback = if (!webUrl.isNullOrEmpty()) {
            ServerUrlConfig.getApiService().getUrl(webUrl.stripScheme())
        } else {
            // Id-based path used when the talk has no scheme.
            val url = "ugc_box/v1/talks/${talk.id}"
            ServerUrlConfig.getApiService().getUrl(url)
        }

        NetworkManager.executeRequest(
            this,
            callback,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)

                // 0) 응답 파싱 후 토크 추출
                val models = parseJson(response.body())
                val model = models
                    .filterNotNull()
                    .filterIsInstance<Talk>()
                    .firstOrNull() ?: return@executeRequest
                val sectionHeader = parseRelatedTalks(response.body(), model)

                // 1) 댓글을 불러옴
                fetchComments()

                // 2) 화면에서 실행할 트래킹 전달
                viewModelScope.launch {
                    // The lambda is emitted rather than run here, so page-view and impression
                    // events fire when the screen collects them.
                    _trackingEvent.emit {
                        EventTracker.trackPageView(navigation = UblNavigation.TALK_DETAIL.withParams(mapOf(
                            "talk_id" to model.id
                        )))

                        // sectionHeader is null when the response has no related talks, and then
                        // no section impression is sent.
                        trackSectionImpression(sectionHeader, model.id)

                        trackKeywordImpressions(model.id, model.searchKeywords)
                    }
                }

                isInitialLoad = true
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(response, null)
                runCallback(failureHandler)

                viewModelScope.launch {
                    // Sent after the error handler and the caller's failure callback, so the
                    // screen reacts to the failure last.
                    _loadFailedEvent.emit(Unit)
                }
            },
            endHandler = endHandler
        )
    }

    /**
     * Scrolls to the first comment that is neither best nor a reply under a best comment,
     * reloading from the first page first if earlier pages are not loaded.
     */
    fun moveToFirstComment() {
        // With earlier pages unloaded, the first normal comment is not in the list yet, so the
        // list is cleared and the first page fetched.
        if (hasPrevPage()) {
            clearList()
            clearPrevLink()
            // The index is looked up in the end handler, after the reload has run; if no normal
            // comment is found, the scroll position is left as it is.
            fetchComments(endHandler = {
                val index = items.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
                if (index != -1) {
                    pageIndex.value = index
                }
            })
            return
        }
        // 베스트가 아닌 첫 댓글 위치로 이동
        val index = items.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
        // A list holding only best comments, or no comments, leaves the scroll position unchanged.
        if (index == -1) return
        pageIndex.value = index
    }

    /**
     * Jumps to the newest comments: it loads the next-page link with is_recent_comment=true and
     * replaces the comment list with the result.
     */
    fun fetchRecentComments() {
        // With no next page, the newest comments are already listed, so it only scrolls to the
        // end.
        val next = nextLink ?: run {
            pageIndex.value = items.lastIndex
            return
        }

        // A link that cannot be parsed also falls back to scrolling to the end.
        val urlString = next.parseUri() ?: run {
            pageIndex.value = items.lastIndex
            return
        }

        // The flag is added only when missing, so a link that already has it is not given a
        // duplicate parameter.
        val updatedUrl = if (!urlString.queryParameterNames.contains("is_recent_comment")) {
            urlString.buildUpon()
                .appendQueryParameter("is_recent_comment", "true")
                .build()
                .toString()
        } else {
            urlString.toString()
        }

        // This path uses enqueueRequest, without the isFetching guard, so it can overlap a running
        // fetchComments.
        val callback = ServerUrlConfig.getApiService().getUrl(updatedUrl)

        // On failure only the loading indicator is hidden; the current comments stay as they are.
        NetworkManager.enqueueRequest(
            callback,
            startHandler = {
                showLoading()
            },
            successHandler = { response ->
                // 1. 새 댓글 파싱
                val newComments: MutableList<Model?> = parseJson(response.body()).map { model ->
                    when (model) {
                        is Comment -> {
                            model.apply {
                                isLinkable = true
                            }
                        }
                        else -> {}
                    }
                    model
                }.toMutableList()

                // 2. 이전 페이지가 있고 버튼이 없으면 "이전 페이지" 버튼 추가
                if (!prevLink.isNullOrEmpty()) {
                    // The check looks at the current list, but the button is added to the new
                    // list, so it is added whenever the current list lacks one.
                    val hasPrevButton = commentItems.value.any {
                        it?.type == ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type
                    }
                    if (!hasPrevButton) {
                        // First comment at index 2 gives 1; at 0 gives 0; with no comment the
                        // button goes first.
                        val insertIndex = run {
                            val idx = newComments.indexOfFirst { it is Comment }
                            if (idx != -1) (idx - 1).coerceAtLeast(0) else 0
                        }
                        val prevBtn = ContentButton(
                            R.id.d,
                            Global.context.getString(R.string.Qj),
                            leftDrawable = R.drawable.g
                        )
                        prevBtn.type = ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type
                        newComments.add(insertIndex, prevBtn)
                    }
                }

                // 3. "첫 댓글 가기" 버튼 merge 후 교체 + 마지막 위치로 이동
                _commentItems.value = bindModels(mergeGoToFirstCommentButton(mutableListOf(), newComments))
                pageIndex.value = items.lastIndex
            },
            endHandler = {
                hideLoading()
            }
        )
    }

    /**
     * Sends one impression event listing every keyword as a hyperlink object, for example
     * {"impression":[{"object_type":"hyperlink","object_id":"nose"}]}; nothing is sent for an
     * empty list.
     */
    private fun trackKeywordImpressions(talkId: String?, keywords: List<String?>) {
        if (keywords.isEmpty()) return

        // Each keyword becomes its own impression entry, in list order.
        val impressions = keywords.map { keyword ->
            mapOf(
                "object_type" to "hyperlink",
                "object_id" to keyword.toString()
            )
        }
        // The nested maps are serialised with the shared Gson instance into the JSON impression
        // payload.
        val payload = mapOf("impression" to impressions)
        EventTracker.trackImpression(
            UblNavigation.TALK_DETAIL.withParams(mapOf("talk_id" to talkId)),
            GsonUtils.gson.toJson(payload)
        )
    }

    /**
     * Sends a single section impression with the header title as object_section, and nothing when
     * there is no related-talk header.
     */
    private fun trackSectionImpression(keywordSection: SectionHeader?, talkId: String?) {
        if (keywordSection != null) {
            val payload = mapOf(
                "impression" to listOf(mapOf("object_section" to keywordSection.title.toString()))
            )
            EventTracker.trackImpression(
                UblNavigation.TALK_DETAIL.withParams(mapOf("talk_id" to talkId)),
                GsonUtils.gson.toJson(payload)
            )
        }
    }

    private fun isCommentFilter(model: Model?): Boolean = model is CommentFilter

    /**
     * Drops null rows and puts an 8-high separator above each horizontal section. Only sections
     * made entirely of service launchers get one; a section with no items also passes, because
     * all() is true for an empty list.
     */
    private fun insertSeparators(dataList: List<Model?>): List<Model> {
        val list = mutableListOf<Model>()
        for (model in dataList.asSequence().filterNotNull()) {
            // Every inserted separator uses this colour and zero for the last two arguments.
            val colorRes = R.color.F0
            // 서비스 런처로만 구성된 가로 섹션 위에는 구분선 추가
            val height = if (model is SectionTableHorizontal) {
                // Any non-launcher item in the section gives height 0, so no separator is added.
                if (model.items.all { it is ServiceLauncher }) 8 else 0
            } else {
                0
            }
            // Height 0 means nothing is added, so other models go in unchanged and keep their
            // order.
            if (height > 0) {
                list.add(SeparatorLine(height, colorRes, 0, 0))
            }
            list.add(model)
        }
        return list
    }

    /**
     * Parses the related-talk block of the detail response, sets talkDetailItems and the
     * talk-dependent state, and returns the keyword header for impression tracking. Any parse
     * error returns null before talkDetailItems or the saved talk are changed.
     */
    private fun parseRelatedTalks(jsonString: String?, talkDetail: Talk): SectionHeader? {
        try {
            // The body must be a JSON object with a "data" object; otherwise the exception path is
            // taken and the screen keeps its previous talk rows.
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            val qnaDoctorAnswers = talkDetail.qnaDoctorAnswers

            // 연관 토크 키워드 섹션
            val keywordSection: Model? = if (jsonObject.get("data").asJsonObject.has("related_talks")) {
                // Each related talk is mapped from JSON and forced to the small cell type,
                // whatever type the JSON gave.
                val relatedTalks = jsonObject.get("data").asJsonObject.get("related_talks").asJsonObject
                // items.data must be an array; a missing key throws and ends the whole parse.
                val talks = relatedTalks.get("items").asJsonObject.get("data").asJsonArray.map { element ->
                    ModelMapper.createModelFromJson(element.asJsonObject).apply {
                        type = Talk.ModelType.CELL_SMALL.type
                    }
                }
                // A missing line_count means one line.
                val lineCount = relatedTalks.get("line_count")?.asInt ?: 1
                SectionTableHorizontal(talks, lineCount).apply {
                    id = "keyword"
                    type = SectionTableHorizontal.ModelType.SECTION_PAGER_HORIZONTAL.type
                }
            } else {
                null
            }

            // The header is built only when the section exists, so the two are always added
            // together.
            val header: SectionHeader? = if (keywordSection != null) {
                val relatedTalks = jsonObject.get("data").asJsonObject.get("related_talks").asJsonObject
                val typeElement = relatedTalks.get("type")
                val titleElement = relatedTalks.get("title")
                val prevTitleElement = relatedTalks.get("prev_title")
                val schemeElement = relatedTalks.get("scheme")
                val totalCountElement = relatedTalks.get("total_count")
                SectionHeader().apply {
                    id = "keyword"
                    type = typeElement?.asString ?: SectionHeader.ModelType.DEFAULT.type
                    title = titleElement?.asString ?: ""
                    prevTitle = prevTitleElement?.asString ?: ""
                    scheme = schemeElement?.asString ?: ""
                    totalCount = totalCountElement?.asInt ?: 0
                }
            } else {
                null
            }

            // The separators below the section are added only with a keyword section; otherwise
            // the talk stands alone above the doctor answers.
            val talkItems: List<Model> = if (keywordSection != null && header != null) {
                listOf(
                    talkDetail,
                    header,
                    keywordSection,
                    SeparatorLine(8),
                    SeparatorLine(8, R.color.G).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    },
                    SeparatorLine(12)
                )
            } else {
                listOf(talkDetail)
            }
            // Doctor answers always follow the talk rows; an empty answer list adds nothing.
            talkDetailItems.value = talkItems + buildQnaSection(qnaDoctorAnswers)
            // Replacing the saved talk makes getTalk, comment posting and count updates use the
            // loaded data.
            savedStateHandle[TALK_KEY] = talkDetail
            _uiState.update { it.copy(isMine = talkDetail.isMine) }
            // Post type is rebuilt from the loaded talk, so its id, scheme and commentable flag
            // follow the server; a missing id becomes "".
            setPostType(
                PostType.TalkPost(
                    talkDetail.id ?: "",
                    talkDetail.scheme ?: "",
                    talkDetail.isCommentable == true
                )
            )
            trackTalkOnce(talkDetail)
            EventTracker.trackTalkCategory(talkDetail.id, talkDetail.categoryName)
            ContentUpdateHelper.setUpdateVariable(talkDetail)
            return header
        } catch (e: Exception) {
            // Any failure in parsing or in the steps after it ends here silently, and the caller
            // gets a null header.
            return null
        }
    }

    /**
     * Setting both to null, as the submit end handler does, switches the next submit back to a
     * top-level comment.
     */
    fun setReplyTarget(comment: Comment?, toUid: String?) {
        replyComment = comment
        replyToUid = toUid
    }

    /**
     * Changes the title of the first CommentFilter row in the shown list and redraws it; it does
     * nothing when no filter row is listed.
     */
    fun updateFilterCount(count: Int) {
        val indexedFilter = items.asSequence().withIndex()
            .firstOrNull { isCommentFilter(it.value) } ?: return
        val index = indexedFilter.index
        val model = indexedFilter.value ?: return
        val commentFilter = model as? CommentFilter
        if (commentFilter != null) {
            // Zero count shows the bare "댓글" title; any other count is put into a formatted string
            // resource with FormatUtils.formatCount.
            commentFilter.title = if (count == 0) {
                "댓글"
            } else {
                String.format(Global.context.getString(R.string.A2), FormatUtils.formatCount(count))
            }
        }
        // Both the item notify and the index on updateSubject are sent so the row at that position
        // redraws.
        notifyItemChanged(model)
        updateSubject.onNext(index)
    }

    fun updateNavigationMenu(
        navigationMenu: List<NavigationBar.IconItem>
    ) {
        _uiState.update {
            it.copy(navigationMenu = navigationMenu)
        }
    }

    /**
     * The base class's load entry point; here it starts with the talk detail, and comments follow
     * once the talk succeeds.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        fetchTalkDetail(getTalk(), startHandler, successHandler, failureHandler, endHandler)
    }

    // 답글 작성 버튼 클릭 시
    fun setReplyToComment(comment: Comment) {
        setReplyTarget(
            comment,
            comment.wUser?.let { it.user?.id }
        )
    }

    /**
     * Clears isReportBlind on every listed item whose id matches, since more than one row can
     * carry the same id, then redraws those rows.
     */
    fun unblindComment(targetComment: Model?) {
        if (targetComment !is Comment) return
        // Rows are matched by id, not by reference, so copies of the same comment are all cleared.
        val matched = items.filter {
            targetComment.id == it?.id
        }
        matched.forEach {
            if (it is Comment) {
                it.isReportBlind = false
            }
        }
        for (model in matched) {
            if (model == null) return
            notifyItemChanged(model)
        }
    }

    /**
     * Loads the next page only when a next link exists.
     */
    override fun loadNextPage(endHandler: Runnable?) {
        if (!nextLink.isNullOrEmpty()) {
            fetchComments(DataListViewModel.Direction.NEXT, endHandler = endHandler)
            return
        }
        // With nothing to load, endHandler runs at once so the caller's paging indicator stops.
        runCallback(endHandler)
    }

    /**
     * Same rule for earlier pages: fetch only when a previous link exists, otherwise finish right
     * away.
     */
    override fun loadPrevPage(endHandler: Runnable?) {
        if (!prevLink.isNullOrEmpty()) {
            fetchComments(DataListViewModel.Direction.PREV, endHandler = endHandler)
            return
        }
        runCallback(endHandler)
    }

    /**
     * Reloads from the talk down. A talk load sets isInitialLoad, so the next comment response
     * rebuilds the filter.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        // Emptied first so the old filter row is gone until the comments reload.
        filterState.value = emptyList()
        fetchTalkDetail(getTalk(), startHandler, endHandler = endHandler)
    }

    // 댓글 작성 버튼 클릭 시
    fun submitComment(
        comment: String?,
        image: File? = null,
        isSecret: Boolean? = null,
        startHandler: Runnable? = null,
        successHandler: (() -> Unit)? = null,
        endHandler: Runnable? = null
    ) {
        // A second submit while one is running is dropped, not queued.
        if (isPosting) return
        isPosting = true

        // Captured once so that all success-path decisions use the reply target as it was at
        // submit time, even though the end handler clears it.
        val parentComment = replyComment
        var isReplyComment = false

        // 멀티파트 데이터 구성
        val multipartBody = MultipartBody.Builder().apply {
            // Form encoding is used because the request may carry a file part.
            setType(MultipartBody.FORM)
            when {
                !comment.isNullOrEmpty() -> addFormDataPart("text", comment)
            }
            when {
                isSecret == true -> {
                    addFormDataPart(
                        "is_secret",
                        isSecret.toString()
                    )
                }
            }
            // The photo goes as a file part with its file name and a generic image media type.
            if (image != null) {
                addFormDataPart(
                    "photo",
                    image.name,
                    image.asRequestBody("image/*".toMediaTypeOrNull())
                )
            }

            when {
                ((replyToUid.isNullOrEmpty().not() && parentComment != null) && (parentComment.isMine.not())) -> {
                    // to_uid and parent_text are sent only for a reply, with a target uid, to a
                    // comment not written by the current user.
                    addFormDataPart("to_uid", replyToUid.orEmpty())
                    // parent_text is the parent's text, with a string resource and a space put in
                    // front when the parent has an image.
                    addFormDataPart(
                        "parent_text",
                        StringBuilder().apply {
                            append(if (parentComment.image != null) "${Global.context.getString(R.string.Ab)} " else "")
                            append(parentComment.text.orEmpty())
                        }.toString()
                    )
                }
            }
        }.build()

        // Replies post to the parent comment's parentId under "comments"; top-level comments post
        // to the talk's id under "talks".
        val callback = ServerUrlConfig.getApiService().run {
            if (parentComment != null) {
                postFileAction(
                    "comments",
                    replyComment?.parentId?.toString(),
                    "comment",
                    multipartBody
                )
            } else {
                postFileAction(
                    "talks",
                    getTalk()?.id,
                    "comment",
                    multipartBody
                )
            }
        }

        // failureHandler is null, so a failed post only runs the end handler, which clears the
        // reply target and isPosting.
        NetworkManager.enqueueRequest(
            callback,
            startHandler = startHandler,
            successHandler = { response ->
                successHandler?.invoke()

                val message = Global.context.getString(
                    if (parentComment != null) R.string.Oa else R.string.Aa
                )
                ToastUtil.show(Global.context, message)

                // 새로운 댓글 데이터 파싱
                val newItem = ModelMapper.createModelFromJson(
                    JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject
                )
                (newItem as? Comment)?.isLinkable = true

                val tempList = commentItems.value.toMutableList()

                if (parentComment == null) {
                    // Checks the visible list. With no comment there, the new comment starts the
                    // list, and the filter row is built because it may not exist yet.
                    val selectedItems = items.filterIsInstance<Comment>()
                    // 기존 댓글이 없는 경우
                    if (selectedItems.isEmpty()) {
                        // insertedItems is set together with each insertion so the inserted model
                        // is announced alongside the list change.
                        insertedItems.value = listOf(newItem)
                        filterState.value = bindModels(buildFilterList()).filterNotNull()
                        tempList.addAll(mutableListOf(newItem))
                    } else {
                        when (commentSort) {
                            CommentSort.ASC -> {
                                // 다음 페이지가 남아 있으면 최신 댓글 페이지를 다시 불러옴
                                if (!nextLink.isNullOrEmpty()) {
                                    // In ascending order with pages still unloaded, the new
                                    // comment is on a later page, so the newest page is loaded
                                    // instead. The steps after the insertion, including the
                                    // empty-state update, the scroll and the talk update, do not
                                    // run on this path.
                                    clearPrevLink()
                                    fetchRecentComments()
                                    incrementCommentCount(isReplyComment)
                                    return@enqueueRequest
                                }
                                // 마지막 댓글 아래에 추가
                                val lastCommentIndex = tempList.indexOfLast { it is Comment }
                                // With no comment in tempList, it goes at the end.
                                val insertIndex = if (lastCommentIndex != -1) lastCommentIndex + 1 else tempList.size
                                insertedItems.value = listOf(newItem)
                                tempList.add(insertIndex, newItem)
                            }
                            CommentSort.DESC -> {
                                // 베스트 댓글 바로 아래에 추가
                                val firstNormalIndex = tempList.indexOfFirst {
                                    it is Comment && !it.isBest && !it.isParentBest
                                }
                                // In DESC order, the comment goes before the first non-best
                                // comment, so it sits under the best ones. With no normal comment,
                                // it goes after the last comment.
                                val insertIndex = if (firstNormalIndex == -1) tempList.indexOfLast { it is Comment } + 1 else firstNormalIndex
                                // Example: [bestA, bestB, c3] puts the new comment at 2; [bestA,
                                // bestB] uses the last comment index 1 plus 1, which is also 2.
                                insertedItems.value = listOf(newItem)
                                tempList.add(insertIndex, newItem)
                            }
                        }
                    }
                } else {
                    // Set before the insertion so the count tracking below reports a reply.
                    isReplyComment = true
                    try {
                        // 같은 부모를 가진 마지막 댓글 뒤에 답글 추가
                        val lastSiblingIndex = tempList.indexOfLast {
                            (it as? Comment)?.parentId == parentComment.parentId
                        }
                        // A reply is inserted only when a comment with the same parentId is
                        // listed; otherwise it is not added to the list, but the count still goes
                        // up.
                        if (lastSiblingIndex != -1) {
                            insertedItems.value = listOf(newItem)
                            tempList.add(lastSiblingIndex + 1, newItem)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                _commentItems.value = tempList
                commentEmptyState.value = buildCommentEmpty(tempList)

                val position = items.indexOfFirst {
                    // For a reply, a row with the new id is taken only when its isParentBest
                    // matches whether the parent is best or under a best comment, so the scroll
                    // lands in the parent's group when more than one row shares the id.
                    it is Comment && it.id == newItem.id &&
                            (parentComment == null ||
                                    it.isParentBest == (parentComment.isBest || parentComment.isParentBest))
                }
                if (position != -1) {
                    // No matching row, such as a reply that was not inserted, leaves the scroll
                    // position as it was.
                    pageIndex.value = position
                }

                incrementCommentCount(isReplyComment)
                // 게시글이 변경되어 목록 변경을 알림
                ContentUpdateHelper.setUpdateVariable(getTalk())

                DrawerTimeState.updateScrapedAndEventTime()
            },
            failureHandler = null,
            endHandler = {
                setReplyTarget(
                    null,
                    null
                )
                clearMentionUser()
                isPosting = false
                runCallback(endHandler)
            }
        )
    }

    /**
     * Used after a sort change: clears the list and the previous link, then loads the first page
     * in the new order.
     */
    private fun reloadCommentsWithSort() {
        // The list and the previous link are cleared before fetching, so the result starts fresh
        // and no stale previous-page button is kept.
        clearList()
        clearPrevLink()
        fetchComments(
            DataListViewModel.Direction.ALL,
            successHandler = { isInitialLoad = true }
        )
    }

    /**
     * All four sources are StateFlows with initial values, so combine emits at once and again on
     * every change. The list is always talk rows, filter, comments, then the empty-cell element,
     * which is null when comments exist.
     */
    fun setupViewTrigger(): Job = combine(
        talkDetailItems,
        filterState,
        commentItems,
        commentEmptyState
    ) { talkItems, filterList, commentList, emptyState ->
        talkItems + filterList + commentList + emptyState
    }.onEach { combinedList ->
        clearList()
        // The list is cleared and refilled on every emission, so a change in any one source
        // redraws the whole list.
        appendData(insertSeparators(combinedList.toMutableList()))
    }.launchIn(viewModelScope)
}
