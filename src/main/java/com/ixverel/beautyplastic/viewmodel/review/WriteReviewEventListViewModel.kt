/*
 * Loads the events a user can pick when writing a review, in either a browse mode or a search
 * mode. The mode and the kind of empty list to show live in the SavedStateHandle under STATE_KEY.
 * setSearchQuery, clearSearch and showEmptyState change the query or that state and then reload.
 * Each load runs onLoadCallbacks in a coroutine that first cancels the previous job and call.
 * createDataList turns each response into rows: Asked items marked writable, plus a banner at the
 * top when the list starts empty and the query is blank. hasItems and selectEvents carry one-shot
 * signals to the screen.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.handleNetworkError
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.WriteReviewBanner
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.model.content.user.SelectType
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.view.custom.SnackBarHelper
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

class WriteReviewEventListViewModel(
        savedStateHandle: SavedStateHandle,
        customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {

    companion object {
        const val STATE_KEY = "state"
    }

    private val savedStateHandle: SavedStateHandle
    /**
     * These flows have no replay buffer, so a value emitted while nothing is collecting is lost.
     */
    private val hasItemsChannel = MutableSharedFlow<Boolean>()
    val hasItems: SharedFlow<Boolean> = hasItemsChannel
    private val selectChannel = MutableSharedFlow<Asked>()
    val selectEvents: SharedFlow<Asked> = selectChannel
    var query: String = ""
    /**
     * job and call hold the load in progress, so the next load can cancel both before starting.
     */
    private var job: Job? = null
    private var call: Call<String>? = null

    /**
     * Emitting inside viewModelScope means the caller never suspends; the returned Job lets it
     * wait for or cancel the emission.
     */
    fun selectEvent(asked: Asked): Job {
        return viewModelScope.launch {
            selectChannel.emit(asked)
        }
    }

    /**
     * Each read returns the handle's flow for STATE_KEY, starting from a default
     * WriteReviewEventListState when nothing is stored.
     */
    val state: StateFlow<WriteReviewEventListState>
        get() = savedStateHandle.getStateFlow(STATE_KEY, WriteReviewEventListState())

    private val isSearching: Boolean
        get() = state.value.isSearch

    /**
     * copy takes its arguments by position: the search flag first, then the empty-list kind.
     * clearList empties the rows so the next load starts from nothing.
     */
    private fun updateState(isSearching: Boolean, emptyList: WriteReviewEventListState.EmptyList) {
        savedStateHandle[STATE_KEY] = state.value.copy(isSearching, emptyList)
        clearList()
    }

    /**
     * Enters search mode without reloading; while the query is blank, later loads send no request.
     */
    fun showEmptyState() {
        updateState(true, WriteReviewEventListState.EmptyList.REVIEW_LIST)
    }

    /**
     * Returns to browse mode and reloads; the two Runnables given to refresh set boolState to true
     * and to false.
     */
    fun clearSearch() {
        query = ""
        updateState(false, WriteReviewEventListState.EmptyList.REVIEW_LIST)
        refresh(
                Runnable { boolState.value = true },
                Runnable { boolState.value = false }
        )
    }

    private fun createDataList(jsonString: String): List<Model> {
        // Same condition as the early return in onLoadCallbacks, so search mode with a blank query
        // never produces rows.
        if (isSearching && query.isEmpty()) {
            return emptyList()
        }
        val modelList: MutableList<Model> = ArrayList()
        // Only Asked items become rows; any other parsed model is dropped.
        val list = parseJson(jsonString).filterIsInstance<Asked>()
        list.forEach {
            it.isWritable = true
            if (isSearching) {
                it.selectType = SelectType.APPLY
            } else {
                it.selectType = SelectType.WRITE
            }
        }
        // This is decided before the page is appended. For example, the first browse page after
        // clearList sees items empty and query "", so it gets the banner. Page two sees items
        // already filled and gets none.
        val showWriteBanner = items.isEmpty() && query.isEmpty()
        viewModelScope.launch {
            // This is emitted once per page, so an empty later page in browse mode sends false
            // even though earlier rows are still shown.
            val showApply = list.isNotEmpty() && !isSearching
            hasItemsChannel.emit(showApply)
        }
        if (showWriteBanner) {
            val banner = WriteReviewBanner().apply {
                detailHandler = { openBannerDialog(it) }
            }

            modelList.addAll(listOf<Model>(banner))
        }
        // In browse mode an empty page only records REVIEW_LIST; a banner added above is still
        // returned.
        if (!isSearching) {
            if (list.isNotEmpty()) {
                modelList.addAll(list)
            } else {
                savedStateHandle[STATE_KEY] = state.value.copy(state.value.isSearch, WriteReviewEventListState.EmptyList.REVIEW_LIST)
            }
        } else {
            // An empty search result switches the empty view to SEARCH_LIST while the query is
            // non-blank.
            if (list.isEmpty()) {
                val emptyState = if (query.isEmpty()) {
                    WriteReviewEventListState.EmptyList.REVIEW_LIST
                } else {
                    WriteReviewEventListState.EmptyList.SEARCH_LIST
                }

                savedStateHandle[STATE_KEY] = state.value.copy(state.value.isSearch, emptyState)
            } else {
                modelList.addAll(list)
            }
        }
        return modelList
    }

    private fun openBannerDialog(it: Model) {
        showBottomDialog(WriteReviewBanner.createWebBottomSheet())
    }

    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // Cancelling the earlier coroutine and, inside the new one, the earlier Call keeps only
        // the latest load able to append rows.
        job.takeIf { it?.isActive == true }?.cancel()
        job = viewModelScope.launch {
            call?.cancel()
            // Searching with an empty query sends no request. The list is cleared, the state is
            // reset to REVIEW_LIST, and only the end handler runs.
            if (isSearching && query.isEmpty()) {
                updateState(isSearching, WriteReviewEventListState.EmptyList.REVIEW_LIST)
                runCallback(endHandler)
                return@launch
            }
            // A next-page link carrying a q parameter already has a query string, so
            // "&from=review_writing" is appended. For example, "...?q=nose&page=2" becomes
            // "...?q=nose&page=2&from=review_writing".
            val newCall = if (!nextPageLink.isNullOrEmpty()) {
                val uri = nextPageLink?.parseUri()
                val q = uri?.getQueryParameter("q")
                // Next pages of a search keep the review-writing source marker
                if (!q.isNullOrEmpty()) {
                    ServerUrlConfig.getApiService().getUrl(nextPageLink + "&from=review_writing")
                } else {
                    ServerUrlConfig.getApiService().getUrl(nextPageLink.orEmpty())
                }
            } else {
                // First page: is_search is always sent. q and from are added only for a non-blank
                // query, so query "eye" in search mode sends is_search=true, q=eye and
                // from=review_writing.
                ServerUrlConfig.apiService.getUrlWithParams(
                        "reviews/event",
                        HashMap<String, Any>(hashMapOf(
                                "is_search" to isSearching,
                                "hackle_variation" to "B"
                        )).also { queryParams ->
                            if (query.isNotEmpty()) {
                                queryParams["q"] = query
                                queryParams["from"] = "review_writing"
                            }
                        }
                )
            }
            call = newCall
            // On success, rows are built and appended before parsePaging reads the same body.
            request(
                    api = newCall,
                    startHandler = { runCallback(startHandler) },
                    successHandler = { response ->
                        runCallback(successHandler)
                        appendData(createDataList(response.body().orEmpty()))
                        parsePaging(response.body())
                    },
                    failureHandler = { errorResponse ->
                        handleNetworkError(errorResponse, null)
                        runCallback(failureHandler)
                    },
                    endHandler = { endHandler?.run() },
                    showLoading = !hasNextPage()
            )
        }
    }

    /**
     * Only the query changes here; whether this counts as a search still comes from the saved
     * state.
     */
    fun setSearchQuery(queryText: String) {
        this.query = queryText
        refresh(
                Runnable { boolState.value = true },
                Runnable { boolState.value = false }
        )
    }

    /**
     * Wraps the raw JSON in a successful Retrofit Response so SnackBarHelper can handle it like a
     * server reply.
     */
    fun notifySuccess(jsonString: String?) {
        SnackBarHelper.emit(Response.success(jsonString))
    }

    init {
        // The constructor parameter is not a property, so it is copied here into the private field
        // that state and the other members read.
        this.savedStateHandle = savedStateHandle
    }

    /** Whether the review being written already has an event, as the screen was opened with. */
    val hasSelectedEvent: Boolean
        get() = savedStateHandle["hasSelectedEvent"] ?: false
}
