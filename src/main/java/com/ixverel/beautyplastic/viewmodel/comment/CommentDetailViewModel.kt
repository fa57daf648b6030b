/*
 * Builds and keeps the list of rows shown for a post's comments: an optional header with sort and
 * best-first controls, a best-comment section, and the paged regular comments. The header, best
 * and regular lists each have their own PublishSubject, and setupViewTrigger merges the latest
 * value of all three into dataList whenever any of them emits. Assigning comments or bestComments
 * emits through the observable delegates, so every change builds a new list and reassigns it.
 * Loading, paging, posting, local removal and app-wide update and delete events all rewrite these
 * lists, and dataList is only filled while setupViewTrigger is subscribed.
 */
package com.ixverel.beautyplastic.viewmodel.comment

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.extension.schemeToBaseUrl
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.deleteCommentBy
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.filter.CommentFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import rx.Observable
import rx.subjects.PublishSubject
import java.io.File
import kotlin.properties.Delegates

/**
 * targetCommentId marks which loaded comment gets isTargetComment and where moveToTargetComment
 * scrolls. The comment supplies the id, scheme and event-ask-memo flag used to build requests, and
 * fetchComments does nothing while it is null.
 */
class CommentDetailViewModel(postType: String?, postId: String?, var targetCommentId: String?, val isSecretCommentable: Boolean?, val comment: Comment?) : DataListViewModel() {
    val postType: String? = postType
    val postId: String? = postId
    var commenting: Comment? = null
    var toUid: String? = null
    /**
     * Emits the dataList index of the first regular comment, meaning one that is neither best nor
     * under a best parent, so the view can scroll it to the top.
     */
    val topScrollToPosition = PublishSubject.create<Int>()
    /**
     * Overwritten on every setupViewTrigger emission with the postScheme of the first Comment in
     * dataList, or null when there is none.
     */
    var postScheme: String? = ""

    /**
     * Saved preferences are read only for "talks". Other post types always start best-first in
     * ascending order, and a null saved value also falls back to true.
     */
    private var isBestFirst: Boolean = if (postType == "talks") SessionHelper.getCommentBestFirst() ?: true else true
    internal var commentOrder: CommentSort = (if (postType == "talks") SessionHelper.commentSort else null) ?: CommentSort.ASC
    /**
     * Changing the list in place does not notify anyone. Only assigning a new list pushes it to
     * commentsDataChanged and so rebuilds dataList.
     */
    internal var comments: List<Model> by Delegates.observable<List<Model>>(mutableListOf()) { p, o, n ->
        commentsDataChanged.onNext(n)
    }
    internal var bestComments: List<Model> by Delegates.observable<List<Model>>(mutableListOf()) { p, o, n ->
        bestCommentsDataChanged.onNext(n)
    }
    /**
     * Carries either the single CommentFilter header row or an empty list that removes the header.
     */
    private val headersDataChanged = PublishSubject.create<List<Model>>()
    internal val bestCommentsDataChanged = PublishSubject.create<List<Model>>()
    internal val commentsDataChanged = PublishSubject.create<List<Model>>()

    init {
        // Matches models by equality and rebinds them with onBind. No list is reassigned here, so
        // nothing is emitted through the subjects.
        ContentUpdateHelper.updateVariable.asObservable().filterNotNull().subscribe({ model ->
            bestComments.asSequence().filter { it == model }.forEach { it?.onBind(model) }
            comments.asSequence().filter { it == model }.forEach { it?.onBind(model) }
        }, { it.printStackTrace() }).addDisposable(compositeSubscription)

        // deleteCommentBy marks matching comments deleted and returns a list of another element
        // type, which filterIsInstance turns back into List<Model>. Once both lists are empty, the
        // header is cleared too.
        ContentDeletionHelper.deleteVariable.asObservable().filterNotNull().subscribe({ model ->
            bestComments = bestComments.deleteCommentBy(model) { it.markDeleted() }.filterIsInstance<Model>()
            comments = comments.deleteCommentBy(model) { it.markDeleted() }.filterIsInstance<Model>()
            if (bestComments.isEmpty() && comments.isEmpty()) {
                headersDataChanged.onNext(listOf())
            }
        }, { it.printStackTrace() }).addDisposable(compositeSubscription)
    }

    /**
     * Removes any earlier go-to-first button from currentList, changing the caller's list, and may
     * append a new one to list, which is then returned. Example: 4 best + 5 current + 1 incoming
     * comment = 10, and with nextLink empty (the last page loaded) the button is added. With 9 in
     * total, or with another page pending, it is not.
     */
    private fun addGoToFirstCommentButton(currentList: MutableList<Model>, list: MutableList<Model>): MutableList<Model> {
        // Remove previous button
        currentList.lastOrNull { (it as? ContentButton)?.type == "go_to_first_comment.button.cell" }?.let {
            currentList.remove(it)
        }

        val commentSize = bestComments.count { it is Comment } + currentList.count { it is Comment }
        if (commentSize + list.count { it is Comment } >= 10 && nextLink.isNullOrEmpty()) {
            // The label follows the sort order: ascending jumps to the first comment and
            // descending to the latest.
            val goFirstCommentModel = ContentButton(R.style.Design_Comment_GoToFirstComment, (if (commentOrder == CommentSort.ASC) Global.appContext.getString(R.string.btn_go_first_comment) else Global.appContext.getString(R.string.btn_go_latest_comment)), 6.dpToPx(), R.drawable.button_top_22, 0, 0, 0, ContextCompat.getDrawable(Global.appContext, R.color.grey), ContextCompat.getColor(Global.appContext, R.color.primary_text_color))
            goFirstCommentModel.type = "go_to_first_comment.button.cell"
            list.add(goFirstCommentModel)
        }
        return list
    }

    /**
     * Each sort handler updates the filter row and commentOrder, saves the choice, then reloads
     * from the first page. The best-first toggle flips the flag, saves it, and only refetches the
     * best section.
     */
    private fun createCommentHeader(): List<Model> {
        val list = mutableListOf<Model>()
        list.add(CommentFilter(sort = commentOrder,
            sort1Handler = { commentFilter ->
                commentFilter.sort = CommentSort.ASC
                this@CommentDetailViewModel.commentOrder = CommentSort.ASC
                SessionHelper.setCommentSort(this@CommentDetailViewModel.commentOrder)
                refreshComments()
            },
            sort2Handler = { commentFilter ->
                commentFilter.sort = CommentSort.DESC
                this@CommentDetailViewModel.commentOrder = CommentSort.DESC
                SessionHelper.setCommentSort(this@CommentDetailViewModel.commentOrder)
                refreshComments()
            }
        ).apply {
            isBestFirst = this@CommentDetailViewModel.isBestFirst
            bestFirstHandler = { commentFilter ->
                commentFilter.isBestFirst = !commentFilter.isBestFirst
                this@CommentDetailViewModel.isBestFirst = commentFilter.isBestFirst
                SessionHelper.setCommentBestFirst(this@CommentDetailViewModel.isBestFirst)
                fetchBestComments()
            }
        })
        return list
    }

    /**
     * When best-first is off, the best section is emptied and the go-to-first button is placed
     * again, because the comment count it depends on has changed. The callbacks then run at once,
     * without any request. With no postId the method returns without calling any callback.
     */
    private fun fetchBestComments(successHandler: Runnable? = null, failureHandler: Runnable? = null, endHandler: Runnable? = null) {
        if (!isBestFirst) {
            bestComments = listOf()
            val list = comments.toMutableList()
            // list has already lost its old button, so this appends either nothing or a single new
            // button at the end.
            comments = list + addGoToFirstCommentButton(list, mutableListOf())
            runCallback(successHandler)
            runCallback(endHandler)
            return
        }

        val postId = postId ?: return
        request(DataRequestService.api().getUrl("comments/best", hashMapOf<String, Any>("post_id" to postId)), successHandler = { response ->
            runCallback(successHandler)
            val list = parseModelsByDirection(response.body(), Direction.NONE)
            list.forEach { (it as? Comment)?.isLinkable = postType == "talks" }
            if (postType == "talks" && !hasCommentHeader() && list.isNotEmpty()) {
                // The header is added only for talks, only once (checked against dataList), and
                // only when the response has rows.
                headersDataChanged.onNext(createCommentHeader())
            }
            bestComments = list
            val listComments = comments.toMutableList()
            comments = listComments + addGoToFirstCommentButton(listComments, mutableListOf())
        }, failureHandler = {
            NetworkErrorHelper.handleError(it, null)
            runCallback(failureHandler)
        }, endHandler = endHandler)
    }

    /**
     * Uses prevLink or nextLink for paging. Otherwise it loads from the comment's id, or from its
     * scheme turned into a URL. withoutTargetComment drops comment_id so the load starts from the
     * beginning rather than around the target. PREV and NEXT merge into the current comments,
     * while ALL replaces them.
     */
    private fun fetchComments(direction: Direction = Direction.ALL, withoutTargetComment: Boolean = false, isRecentComment: Boolean = false, successHandler: Runnable? = null, failureHandler: Runnable? = null, endHandler: Runnable? = null) {
        val c = comment ?: return
        val body = hashMapOf<String, Any>("sort" to commentOrder.order)
        request(when {
            direction == Direction.PREV && !prevLink.isNullOrEmpty() -> DataRequestService.api().getUrl(prevLink, body)
            direction == Direction.NEXT && !nextLink.isNullOrEmpty() -> DataRequestService.api().getUrl(nextLink, body)
            else -> if (c.scheme.isNullOrEmpty()) {
                DataRequestService.api().getUrl("comments/${c.id}", body)
            } else {
                // 이곳에서 스킴 처리
                val builder = c.scheme?.schemeToBaseUrl()?.toUri()?.buildUpon()
                if (withoutTargetComment) {
                    builder?.removeQueryParameter("comment_id")
                }
                if (isRecentComment) {
                    builder?.appendQueryParameter("is_recent_comment", "true")
                }
                DataRequestService.api().getUrl(builder?.toString(), body)
            }
        }, successHandler = { response ->
            runCallback(successHandler)
            val list = if (direction == Direction.PREV || direction == Direction.NEXT) comments.toMutableList() else mutableListOf()
            val newList = parseModelsByDirection(response.body(), direction)
            newList.forEach {
                // Flags the comment whose id equals targetCommentId, and copies the event-ask-memo
                // flag of the opened comment onto every loaded comment.
                val targetComment = (it as? Comment)?.id == targetCommentId
                (it as? Comment)?.isLinkable = postType == "talks"
                (it as? Comment)?.isTargetComment = targetComment

                if (c.isEventAskMemoComment == true) {
                    (it as? Comment)?.isEventAskMemoComment = true
                }
            }

            // 첫페이지인 경우, commentId 설정하는 로직
            if (prevLink.isNullOrEmpty()) {
                // When no previous-page link is set, the first Comment of the response gives its
                // id and type to the opened comment.
                val comment = newList.find { it is Comment }
                if (comment != null) {
                    this.comment?.id = comment.id
                    this.comment?.type = comment.type
                }
            }
            if (postType == "talks" && !hasCommentHeader() && newList.isNotEmpty()) {
                headersDataChanged.onNext(createCommentHeader())
            }

            when (direction) {
                Direction.PREV -> {
                    // Previous-page rows go before the first existing Comment, so rows above it,
                    // such as the previous-page button, stay on top. Example: [prevButton, c1, c2]
                    // gives index 1, and the new rows land between prevButton and c1. With no
                    // Comment at all, max turns -1 into 0.
                    list.addAll(Math.max(0, list.indexOfFirst { it is Comment }), newList)
                }
                else -> list.addAll(addGoToFirstCommentButton(list, newList.toMutableList()))
            }

            if (!prevLink.isNullOrEmpty()) {
                // 이미 끝에 이전글 달려있으면 더이상 처리하지 않아도 됨
                val existingPrevModel = list.find { it.type == "previous_page.button.cell" }
                // A previous-page button is already in the list, so the list is stored unchanged
                // apart from the merge.
                if (existingPrevModel != null) {
                    comments = list
                    return@request
                }

                // The first Comment's position in newList is used as the position in list. With
                // Direction.ALL list starts empty, so the button lands just before the first
                // loaded comment.
                val insertIndex = newList.indexOfFirst { it is Comment }
                val goPrevModel = ContentButton(R.style.Design_Comment_PreviousComment, Global.appContext.getString(R.string.show_previous_comment), 0, 0, 0, 0, 0, ContextCompat.getDrawable(Global.appContext, R.drawable.background_prev_comment_button), null)
                goPrevModel.type = "previous_page.button.cell"
                list.add(insertIndex, goPrevModel)
            } else {
                // There is no earlier page, so any leftover previous-page button is dropped.
                list.find { it.type == "previous_page.button.cell" }?.let {
                    list.remove(it)
                }
            }

            comments = list
        }, failureHandler = {
            NetworkErrorHelper.handleError(it, null)
            runCallback(failureHandler)
        }, endHandler = endHandler)
    }

    /**
     * With no earlier page loaded, it scrolls straight to the first regular comment. Otherwise it
     * reloads from the start and scrolls once that load ends.
     */
    fun goToFirstComment() {
        if (!hasPrevPage()) {
            val index = dataList.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
            if (index == -1) return
            topScrollToPosition.onNext(index)
        } else {
            refreshComments(endHandler = Runnable {
                val index = dataList.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
                if (index == -1) return@Runnable
                topScrollToPosition.onNext(index)
            })
        }
    }

    private fun hasCommentHeader(): Boolean = dataList.any { it is CommentFilter }

    /**
     * Both paging links are cleared so fetchComments builds the base URL, and the target comment
     * is left out.
     */
    internal fun refreshComments(isRecentComment: Boolean = false, endHandler: Runnable? = null) {
        nextLink = null
        clearPrevLink()
        fetchComments(Direction.ALL, true, isRecentComment, endHandler = endHandler)
    }

    /**
     * Later posts become replies to this comment, addressed to its author's user id.
     */
    fun commentMode(comment: Comment) {
        commenting = comment
        toUid = comment.wUser?.user?.id
    }

    /**
     * The best and regular requests run side by side with the same callbacks, so each callback can
     * run once per request.
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        fetchBestComments(successHandler, failureHandler, endHandler)
        fetchComments(Direction.ALL, false, false, successHandler, failureHandler, endHandler)
    }

    /**
     * Searches from the end and skips copies in the best section, so it finds the target in the
     * regular list.
     */
    fun moveToTargetComment(scrollActionHandler: ((position: Int) -> Unit)) {
        val index = dataList.indexOfLast { it is Comment && it.id == targetCommentId && !it.isBest && !it.isParentBest }
        if (index == -1) return

        scrollActionHandler(index)
    }

    /**
     * A null or empty nextLink means no further page, and only endHandler runs.
     */
    override fun nextPage(endHandler: Runnable?) {
        nextLink?.let {
            if (it.isEmpty()) {
                runCallback(endHandler)
                return
            }
            fetchComments(Direction.NEXT, false, false, null, null, endHandler)
        } ?: run {
            runCallback(endHandler)
        }
    }

    /**
     * Text is sent only when non-empty and is_secret only when true. to_uid and parent_text are
     * added only when replying to someone else's comment, and parent_text is prefixed with the
     * picture label when that comment has an image.
     */
    fun postComment(comment: String, image: File? = null, isSecret: Boolean? = null, startHandler: Runnable? = null, successHandler: (() -> Unit)? = null, endHandler: Runnable? = null) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        if (comment.isNotEmpty()) {
            builder.addFormDataPart("text", comment)
        }
        if (isSecret == true) {
            builder.addFormDataPart("is_secret", isSecret.toString())
        }
        image?.let {
            builder.addFormDataPart("photo", it.name, it.asRequestBody("image/*".toMediaTypeOrNull()))
        }
        if (!toUid.isNullOrEmpty() && commenting != null && commenting?.isMine == false) {
            builder.addFormDataPart("to_uid", toUid!!)
            val pushComment = (if (commenting?.image != null) "${Global.appContext.getString(R.string.message_picture)} " else "") + (commenting?.text ?: "")
            builder.addFormDataPart("parent_text", pushComment)
        }

        // A reply posts to its parent's id, with a separate path for event-ask-memo threads. A
        // top-level comment needs postType and postId unless it belongs to an event-ask-memo
        // thread.
        request(when {
            commenting != null -> {
                if (this.comment?.isEventAskMemoComment == true) {
                    // 이벤트 질문게시판의 경우
                    DataRequestService.api().postUrl("event_ask_memo/comments/${commenting?.parentId.toString()}", builder.build())
                } else {
                    DataRequestService.api().postUrl("comments/${commenting?.parentId}/comment", builder.build())
                }
            }
            // Without postType or postId the method returns before any request, so none of the
            // handlers run.
            this.comment?.isEventAskMemoComment != true && (postType.isNullOrEmpty() || postId.isNullOrEmpty()) -> return
            this.comment?.isEventAskMemoComment == true -> DataRequestService.api().postUrl("event_ask_memo/${postId}/comment", builder.build())
            else -> DataRequestService.api().postUrl("${postType}/${postId}/comment", builder.build())
        }, startHandler, successHandler = { response ->
            successHandler?.invoke()

            (if (commenting != null) {
                if (postType == "talks") {
                    EventTracker.shared.sendTalkReply(postId)
                } else {
                    EventTracker.shared.sendReviewReply()
                }
            } else {
                if (postType == "talks") {
                    EventTracker.shared.sendTalkComment(postId)
                } else {
                    EventTracker.shared.sendReviewComment()
                }
            })
            Global.appContext.showToast(if (commenting != null) Global.appContext.getString(R.string.input_reply_end) else Global.appContext.getString(R.string.input_comment_end))

            val model = ModelMapper.map(JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject)
            (model as? Comment)?.isLinkable = postType == "talks"

            val list = bestComments.toMutableList()
            val list2 = comments.toMutableList()
            if (commenting == null) {
                // In ascending order a new comment belongs at the end. If more pages remain it is
                // not inserted here: the list reloads with is_recent_comment and scrolls to the
                // last row. Otherwise it goes after the last Comment. Example: [c1, c2, button]
                // gives index 1 and careIndex 2, so the result is [c1, c2, new, button].
                if (commentOrder == CommentSort.ASC) {
                    if (!nextLink.isNullOrEmpty()) {
                        // 다음 페이지 있을시 현재 페이지 끝 맨 아래에 표시되고 스크롤 내려감
                        refreshComments(true, Runnable {
                            scrollIndexVariable.set(dataList.lastIndex)
                        })
                        return@request
                    }

                    val index = list2.indexOfLast { it is Comment }
                    val careIndex = if (index != -1) index + 1 else list2.size
                    dataListToAdd.set(listOf(model))
                    list2.add(careIndex, model)
                } else if (commentOrder == CommentSort.DESC) {
                    // In descending order a new comment belongs on top. With earlier pages
                    // pending, the list reloads and scrolls to the first regular comment.
                    // Otherwise the comment is inserted at that first regular comment's position,
                    // or at 0 when there is none.
                    if (!prevLink.isNullOrEmpty()) {
                        refreshComments(endHandler = Runnable {
                            val topScrollIndex = dataList.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
                            if (topScrollIndex != -1) {
                                topScrollToPosition.onNext(topScrollIndex)
                            }
                        })
                        return@request
                    }

                    val index = list2.indexOfFirst { it is Comment && !it.isBest && !it.isParentBest }
                    val careIndex = if (index == -1) 0 else index
                    dataListToAdd.set(listOf(model))
                    list2.add(careIndex, model)
                }
            } else {
                // A second model is parsed from the same body and marked isParentBest. It goes
                // after the last row in the best section with the same parentId, while model goes
                // after the matching row in the regular list. Each list only gets the reply if its
                // parent thread is present there.
                try {
                    var index = list.indexOfLast { (it as? Comment)?.parentId == commenting?.parentId }
                    val m = ModelMapper.map(JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject)
                    (m as? Comment)?.isLinkable = postType == "talks"
                    (m as? Comment)?.isParentBest = true
                    if (index != -1) {
                        dataListToAdd.set(listOf(m))
                        list.add(index + 1, m)
                    }

                    index = list2.indexOfLast { (it as? Comment)?.parentId == commenting?.parentId }
                    if (index != -1) {
                        dataListToAdd.set(listOf(model))
                        list2.add(index + 1, model)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            bestComments = list
            comments = list2

            // scroll to moving comment
            val index = dataList.indexOfFirst {
                // A top-level comment matches on id alone. A reply also needs isParentBest equal
                // to whether the replied-to comment sits in the best section, so the scroll
                // reaches the copy where the user replied.
                if (!(it is Comment && it.id == model.id)) {
                    return@indexOfFirst false
                }
                if (commenting == null) return@indexOfFirst true
                val isParentBest = commenting!!.isBest || commenting!!.isParentBest
                (it as? Comment)?.isParentBest == isParentBest
            }
            if (index != -1) {
                scrollIndexVariable.set(index)
            }
        }, failureHandler = null, endHandler = endHandler)
    }

    /**
     * Mirrors nextPage for the previous-page link.
     */
    override fun prevPage(endHandler: Runnable?) {
        prevLink?.let {
            if (it.isEmpty()) {
                runCallback(endHandler)
                return
            }
            fetchComments(Direction.PREV, false, false, null, null, endHandler)
        } ?: run {
            runCallback(endHandler)
        }
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        // Both reloads receive endHandler, so it can run twice.
        fetchBestComments(endHandler = endHandler)
        refreshComments(endHandler = endHandler)
    }

    /**
     * Works only on the local lists, without a request.
     */
    fun removeComment(comment: Comment) {
        val list = comments.toMutableList()
        val list2 = bestComments.toMutableList()
        fun removeInList(list: MutableList<Model>, comment: Comment) {
            val indexOf = list.indexOf(comment)
            if (indexOf != -1) {
                try {
                    list.removeAt(indexOf)
                } catch (e: Exception) {}
            }

            // 대댓글이 남을 때만 기존 댓글 그대로 유지
            val findReplyComment = list.find { (it as? Comment)?.parentId.toString() == comment.id && (it as? Comment)?.id != comment.id}
            // When the removed comment still has replies in that list, a deleted placeholder with
            // the same id, parent and best flags goes back at the same index, so the thread stays
            // intact. Example: [c1, r1 (parent c1)] becomes [deleted c1, r1].
            if (indexOf != -1 && findReplyComment != null) {
                val deletedComment = Comment()
                deletedComment.id = comment.id
                deletedComment.parentId = comment.parentId
                deletedComment.type = "comment.cell"
                deletedComment.isDeleted = true
                deletedComment.isBest = comment.isBest
                deletedComment.isParentBest = comment.isParentBest
                deletedComment.isParent = comment.isParent
                list.add(indexOf, deletedComment)
            }
        }
        removeInList(list, comment)
        removeInList(list2, comment)

        val commentExist = list.find { it is Comment }
        // With no regular Comment left, the header is removed.
        if (commentExist == null) {
            headersDataChanged.onNext(listOf())
        }

        bestComments = list2
        comments = list
    }

    /**
     * startWith lets combineLatest emit as soon as it is subscribed, before any data arrives. Rows
     * are ordered header, then best, then regular. Each emission clears and refills dataList as a
     * side effect.
     */
    fun setupViewTrigger(): Observable<Unit> {
        return Observable.combineLatest(
            headersDataChanged.startWith(listOf<Model>()),
            bestCommentsDataChanged.startWith(listOf<Model>()),
            commentsDataChanged.startWith(listOf<Model>()),
            { list1, list2, list3 ->
                list1 + list2 + list3
            }
        ).map {
            dataList.clear()
            appendDataList(it.toMutableList())
        }.doOnNext {
            postScheme = (dataList.firstOrNull { it is Comment } as? Comment)?.postScheme
        }
    }
}
