/*
 * Drives a review detail screen: it loads a review, then a block of similar best reviews, then
 * pages of comments into the inherited item list, and it posts new comments and replies. Loading
 * runs as a chain. onLoadCallbacks fetches the review, and handleReviewDetail stores it and starts
 * loadBestReviews, whose end callback starts requestComments; loadNextPage then continues through
 * nextPageLink. The review, floating button, reply target and first-comment-page flag live in
 * mutableState, while the commentsLoading and posting flags block overlapping requests. Comment
 * input state is delegated to an InputStateDelegate, whose post type is set again once the server
 * returns the review id.
 */
package com.ixverel.beautyplastic.viewmodel.review

import delegate.InputStateDelegate
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.delegate.action.CommentInputStateController
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import app.ui.getJsonElement
import com.ixverel.beautyplastic.extension.showToast
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.ixverel.beautyplastic.R
import retrofit2.Response
import java.io.File

/**
 * The review may be null or have no id; the default controller then gets an empty id, and
 * onLoadCallbacks fails at once.
 */
class ReviewDetailViewModel(
    review: Review?,
    customBinders: List<ModelBinder<out Model>>,
    private val commentInputController: InputStateDelegate =
        CommentInputStateController(PostType.ReviewPost(review?.id ?: "")),
) : DataListViewModel(customBinders), InputStateDelegate by commentInputController {

    companion object {
        // Id of the comment count header
        private const val HEADER_ID = "-2147483648"
    }

    /**
     * Holds the review on screen, which starts as the one passed in and is replaced by the server
     * copy after loading.
     */
    private val mutableState = MutableStateFlow(ReviewDetailUiState(review, null, true, false, ArrayList()))
    val uiState: StateFlow<ReviewDetailUiState> = mutableState.asStateFlow()
    /**
     * Set while a comments request is in flight; only that request's end callback clears it.
     */
    private var commentsLoading = false
    /**
     * Guards postComment the same way and is cleared only in the post request's end callback.
     */
    private var posting = false
    /**
     * Makes the review view get logged once per view model, even if the detail is loaded again.
     */
    private var reviewTracked = false

    /**
     * Unit asks the screen to focus the comment input and null resets that request; with no
     * replay, an emission that has no collector is dropped.
     */
    private val eventsMutable = MutableSharedFlow<Unit?>()
    val events: SharedFlow<Unit?> = eventsMutable

    /**
     * Returns the launched job so callers can wait for the emission or cancel it.
     */
    fun focusOnComment(reset: Boolean = false): Job {
        return viewModelScope.launch {
            if (reset) {
                eventsMutable.emit(null)
            } else {
                eventsMutable.emit(Unit)
            }
        }
    }

    /**
     * Gives the section name for impression tracking; any other type gets the fallback text.
     */
    private fun sectionNameOf(it: Any?): String {
        return when (it) {
            is Event -> "시술 정보"
            is SearchDoctor -> "의사"
            is Hospital -> "병원"
            else -> "NA"
        }
    }

    override fun defaultConfig(): ImpressionInjectionConfig {
        return ImpressionInjectionConfig(
            SectionStrategy.FromImpressionable { sectionNameOf(it) }
        )
    }

    /**
     * Only deleting a comment that is in this list lowers the review's count, and the count never
     * goes below zero; the parent subscription starts afterwards.
     */
    override fun subscribeDeletion() {
        ContentDeletionHelper.deleteFlow
            .filterNotNull()
            .onEach { deletedModel ->
                when (deletedModel) {
                    is Comment -> {
                        // Deletions from every screen arrive on this flow, so the id check keeps
                        // other comments from changing this review's count.
                        val isExists = items.any { it is Comment && it.id == deletedModel.id }
                        if (!isExists) {
                            return@onEach
                        }
                        val review = mutableState.value.currentReview ?: return@onEach
                        if (review.commentCount > 0) {
                            review.commentCount -= 1
                        }
                    }
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
        super.subscribeDeletion()
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // With no review, nothing is requested and no callback runs.
        val review = mutableState.value.currentReview ?: return

        if (!review.id.isNullOrEmpty()) {
            val params = HashMap<String, String>()
            // The service query parameter is added only when a current service type exists.
            AppServiceType.currentType.getValue()?.let { params["service"] = it.name }
            request(
                ServerUrlConfig.apiService.getUrlWithParams("ugc_box/v1/reviews/${review.id}", HashMap<String, Any>(params)),
                startHandler,
                {
                    handleReviewDetail(
                        successHandler,
                        review,
                        startHandler,
                        endHandler,
                        it.body()
                    )
                },
                {
                    reviewError(failureHandler, it)
                },
                endHandler,
            )
        } else {
            // A review without an id counts as a failed load; both handlers still run so the
            // caller's loading state ends.
            runCallback(failureHandler)
            runCallback(endHandler)
        }
    }

    private fun handleReviewDetail(
        successHandler: Runnable?,
        review: Review,
        startLoadingHandler: Runnable?,
        endLoadingHandler: Runnable?,
        body: String?,
    ) {
        // The success handler runs before parsing, so it fires even when the body holds no Review.
        runCallback(successHandler)
        val models = parseJson(body).toList()
        // If no Review model is parsed, nothing is stored or appended and no further request
        // starts.
        val currentReview = models.firstOrNull { it is Review } as? Review
            ?: return
        // isCommentFirstCall is set again so that the next comments page gets its separator and
        // count header.
        mutableState.update { state ->
            state.copy(
                currentReview = currentReview,
                floatingBanner = parseFloatButton(body),
                isCommentFirstCall = true,
            )
        }
        // The post type now uses the id returned by the server in place of the one given to the
        // constructor.
        setPostType(PostType.ReviewPost(currentReview.id ?: ""))
        trackReviewView(currentReview)
        appendData(models.toMutableList())
        ContentUpdateHelper.setUpdateVariable(currentReview)
        // Uses the id of the review that was requested; the best reviews request then leads into
        // the first comments request.
        loadBestReviews(review.id, startLoadingHandler, endLoadingHandler)
    }

    private fun reviewError(
        failureHandler: Runnable?,
        response: Response<String>,
    ) {
        NetworkErrorHandler.handleResponseError(
            response,
            null
        )
        runCallback(failureHandler)
    }

    /**
     * Called after posting while more comment pages remain: it requests the next page with
     * is_recent_comment=true and, after appending, points pageIndex at the last item; with no
     * parsable next link it only sets pageIndex.
     */
    private fun loadRecentComment() {
        val nextUrl = nextPageLink
        val uri = nextUrl?.parseUri()
        if (uri != null) {
            // For example, a next link ending in ?page=2 becomes ?page=2&is_recent_comment=true,
            // while a link that already has the parameter is used unchanged.
            val nextUrlWithRecentComment = if (!uri.queryParameterNames.contains("is_recent_comment")) {
                uri.buildUpon().appendQueryParameter(
                    "is_recent_comment",
                    "true"
                ).build().toString()
            } else {
                uri.toString()
            }
            request(
                ServerUrlConfig.apiService.getUrl(nextUrlWithRecentComment),
                null,
                {
                    appendData(processModels(parseJson(it.body())))
                    pageIndex.set(items.lastIndex)
                },
            )
            return
        }
        pageIndex.set(items.lastIndex)
    }

    /**
     * The count defaults to the current review's comment count, or 0 without a review; HEADER_ID
     * lets isBestReviewsHeader and removeHeaderCount find this header later.
     */
    private fun createHeaderBarFromCount(
        contentCount: Int = mutableState.value.currentReview?.commentCount ?: 0,
    ): SectionHeaderBarModel {
        return SectionHeaderBarModel(
            SectionHeaderBar.Size.LARGE,
            Global.appContext().getString(R.string.comment_count_title)
                .format(FormatUtils.formatCount(contentCount))
        ).apply {
            id = HEADER_ID
        }
    }

    /**
     * Raises the stored count and pushes it into commentCountVariable so bound views see the new
     * value; a null review id is logged as the text null.
     */
    private fun updateCommentCount() {
        val currentReview = mutableState.value.currentReview ?: return
        val commentCountVariable = currentReview.commentCountVariable
        currentReview.commentCount += 1
        commentCountVariable.set(currentReview.commentCount)
        EventTracker.logCommentAdded("surgery", currentReview.id.toString())
    }

    /**
     * Matches only header bars whose id is HEADER_ID, which createHeaderBarFromCount sets; the
     * best reviews header uses a different id and does not match.
     */
    private fun isBestReviewsHeader(model: Model): Boolean {
        val header = (model as? SectionHeaderBarModel ?: return false)
        return HEADER_ID == header.id
    }

    private fun loadBestReviews(
        reviewId: String?,
        startLoadingHandler: Runnable?,
        endLoadingHandler: Runnable?,
    ) {
        // Without an id, neither best reviews nor comments load, because the comments request
        // starts from this request's end callback.
        if (reviewId.isNullOrEmpty()) return
        val url = "ugc_box/v1/reviews/${reviewId}/best_reviews"
        // The third lambda is the end handler, so comments load whether best reviews succeed or
        // fail.
        request(
            ServerUrlConfig.apiService.getUrl(url),
            null,
            {
                val body = it.body()
                // filterNotNull drops the null table entry that is left when the items array is
                // missing.
                appendData(parseBestReviews(body).filterNotNull())
            },
            {
                NetworkErrorHandler.handleResponseError(it, null)
            },
            { requestComments(startLoadingHandler, endLoadingHandler) },
        )
    }

    /**
     * Returns a 24 separator, an optional header, a 12 separator, the horizontal table, a 24
     * separator and an 8 divider-coloured separator; an empty body, a missing data object or any
     * parse exception returns an empty list instead of a partial block.
     */
    private fun parseBestReviews(body: String?): List<Model?> {
        try {
            if (body.isNullOrEmpty()) return emptyList()
            var result = emptyList<Model>()
            val root = body.parseDataObject() ?: return emptyList()

            if (root.has("title")) {
                // The header appears only when the title key exists; if that key holds no string,
                // the fixed default title is used.
                val title = root.getJsonElement("title")?.asString
                    ?: "비슷한 인기 시술후기"
                // The scheme gets a root parameter with the review detail root; a missing scheme
                // leaves it null, and the detail handler pushes it as it is.
                val scheme = root.getJsonElement("scheme")?.asString?.parseUri()?.buildUpon()
                    ?.appendQueryParameter(
                        "root",
                        SchemeRoot.REVIEW_DETAIL.root
                    )?.build()?.toString()
                val header = SectionHeaderBarModel(
                    SectionHeaderBar.Size.LARGE,
                    title,
                ).apply {
                    id = "best_reviews"
                    this.scheme = scheme
                    detailHandler = { push(scheme, title) }
                }
                result = result + header
            }
            val table = root.getJsonElement("items")?.asJsonObject?.getJsonElement("data")
                ?.asJsonArray?.let { array ->
                    val elements = array.map {
                        // Each entry is mapped to ReviewSquare; an entry that is not an object
                        // throws, and the catch then drops the whole block.
                        GsonUtils.getGson().fromJson(it.asJsonObject, ReviewSquare::class.java)
                    }
                    SectionTableHorizontal(elements).apply {
                        type = "raw.table.horizontal"
                    }
                }
            // A missing table is kept as a null entry
            val banner = listOf<Model>(SeparatorLine(24)) + result + SeparatorLine(12) + table
            return banner + SeparatorLine(24) + SeparatorLine(8, R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            }
        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * Reads the float object from the data object; a missing, non-object or unmappable value gives
     * null, so the state then has no floating button.
     */
    private fun parseFloatButton(body: String?): ContentButton? {
        try {
            val data = body?.parseDataObject()?.getJsonElement("float")?.asJsonObject
                ?: return null
            return GsonUtils.getGson().fromJson(data, ContentButton::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Without a next page link only the end handler runs; otherwise the next comments page is
     * requested with no start handler.
     */
    override fun loadNextPage(endHandler: Runnable?) {
        if (nextPageLink.isNullOrEmpty())
            runCallback(endHandler)
        else requestComments(null, endHandler)
    }

    private fun requestComments(startLoading: Runnable?, endLoading: Runnable?) {
        // While a request is in flight, this call ends at once and runs only its end handler.
        if (commentsLoading) {
            runCallback(endLoading)
            return
        }
        commentsLoading = true
        // An empty nextPageLink means the first page, built from the current review's id.
        val url =
            if (!nextPageLink.isNullOrEmpty()) nextPageLink else "reviews/${mutableState.value.currentReview?.id}/comments"
        request(
            ServerUrlConfig.apiService.getUrl(url.orEmpty()),
            startLoading,
            { response ->
                val models = parseJson(response.body()).toMutableList()
                // The first page of comments starts with a separator and the comment count header
                if (mutableState.value.isCommentFirstCall && models.isNotEmpty()) {
                    // The flag clears only when the page has models, so an empty first page leaves
                    // the header to a later page.
                    mutableState.update { it.copy(isCommentFirstCall = false) }
                    models.add(0, SeparatorLine(24))
                    models.add(1, createHeaderBarFromCount())
                }
                appendData(processModels(models))
            },
            null,
            {
                // Runs as the end callback, so the flag is released before the caller's handler
                // runs.
                commentsLoading = false
                runCallback(endLoading)
            },
            showLoading = !boolState.value,
        )
    }

    /**
     * A null comment makes postComment send a top-level comment to the review instead of a reply.
     */
    fun setReplyTarget(toUid: String?, commenting: Comment?) {
        this.mutableState.update {
            it.copy(
                toUid = toUid,
                commenting = commenting,
            )
        }
    }

    /**
     * Rebuilds the comment count header in place with the given count; if the header is not in the
     * list, nothing changes.
     */
    fun removeHeaderCount(count: Int) {
        val headerIndex = items.indexOfFirst { isBestReviewsHeader(it) }
        if (headerIndex != -1) {
            replaceModelAt(headerIndex, createHeaderBarFromCount(count))
        }
    }

    fun postComment(
        comment: String?,
        image: File? = null,
        isSecret: Boolean? = null,
        successHandler: (() -> Unit)? = null,
        endHandler: Runnable? = null,
    ) {
        // A call made while posting is ignored entirely, so neither handler runs.
        if (posting) return
        posting = true
        val toUid = mutableState.value.toUid
        val parent = mutableState.value.commenting
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        if (!comment.isNullOrEmpty()) {
            builder.addFormDataPart("text", comment)
        }
        if (isSecret == true) {
            builder.addFormDataPart("is_secret", isSecret.toString())
        }
        image?.let {
            builder.addFormDataPart(
                "photo",
                it.name, it.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }
        // Reply metadata is sent only when replying to a comment that is not the user's own; for a
        // parent with an image and text "nice", parent_text becomes the localized photo word, a
        // space, then "nice".
        if (!toUid.isNullOrEmpty() && parent?.isMine == false) {
            builder.addFormDataPart("to_uid", toUid)
            val prefix =
                if (parent.image != null) Global.appContext().getString(R.string.photo) + " " else ""
            builder.addFormDataPart("parent_text", prefix + parent.text)
        }
        // Replies go to the parent's parentId path, and top-level comments go to the review.
        val call = if (parent != null) ServerUrlConfig.apiService.postUrl(
            "comments/${parent.parentId}/comment",
            builder.build()
        )
        else ServerUrlConfig.apiService.postUrl(
            "reviews/${mutableState.value.currentReview?.id}/comment",
            builder.build()
        )
        request(
            call,
            null,
            {
                // The caller's success handler and the toast come first, and then the returned
                // comment is parsed from the data object and placed in the list.
                successHandler?.invoke()
                val successStringRes =
                    if (parent != null) R.string.reply_posted else R.string.comment_posted
                val message = Global.appContext().getString(successStringRes)
                Global.appContext().showToast(message)
                val data = JsonParser.parseString(it.body()).asJsonObject.get("data").asJsonObject
                val postedComment =
                    ModelMapper.createModelFromJson(data)
                applyCommentFromServer(postedComment)
                // Only top-level comments are logged as new review comments.
                if (parent == null) EventTracker.logNewReviewComment()
                DrawerTimeState.updateSettingTime()
            },
            null,
            {
                posting = false
                runCallback(endHandler)
            },
        )
    }

    private fun trackReviewView(currentReview: Review) {
        if (reviewTracked) return
        reviewTracked = true
        EventTracker.logReviewView(currentReview)
    }

    private fun applyCommentFromServer(comment: Model?) {
        if (comment == null) return
        var insertIndex: Int? = null

        val oldCommenting = this.mutableState.value.commenting
        if (oldCommenting != null) {
            // A reply goes after the last comment that shares the reply target's parentId; if none
            // is found, nothing is inserted, but the count below still rises.
            val index = items.indexOfLast {
                it is Comment && it.parentId == oldCommenting.parentId
            }
            if (index != -1) {
                insertIndex = index + 1
                pendingItems.set(listOf(comment))
                insertModel(insertIndex, comment)
            }
        } else {
            // With no comments in the list yet, any existing count header is removed, and a new
            // header, the comment and a 2 separator are appended at the end.
            val comments = items.filterIsInstance<Comment>()
            if (comments.isEmpty()) {
                val headerIndex: Int? =
                    items.indexOfFirst { isBestReviewsHeader(it) }.takeIf { it != -1 }
                if (headerIndex != null) {
                    removeAt(headerIndex)
                }
                pendingItems.set(listOf(comment))
                val headerBarModel = createHeaderBarFromCount()
                addAll(
                    processModels(
                        listOf(
                            headerBarModel,
                            comment
                        )
                    )
                )
                addAll(listOf(SeparatorLine(2)))

                insertIndex = items.lastIndex
            } else {
                val nextPageLink2 = nextPageLink
                if (!nextPageLink2.isNullOrEmpty()) {
                    // When more pages remain, the comment is not inserted here; the next page is
                    // requested with is_recent_comment, and the count is raised before returning.
                    loadRecentComment()
                    updateCommentCount()
                    return
                }
                // Otherwise the comment goes right after the last comment, or at the end if there
                // is none.
                insertIndex = items.indexOfLast { it is Comment }.takeIf { it != -1 }?.let { it + 1 }
                    ?: items.size
                pendingItems.set(listOf(comment))
                insertModel(insertIndex, comment)
            }
        }
        updateCommentCount()
        // pageIndex moves to the inserted position; when a reply found no position, insertIndex
        // stays null and pageIndex is left unchanged.
        if (insertIndex != -1) {
            insertIndex?.let {
                pageIndex.set(it)
            }
        }
    }
}
