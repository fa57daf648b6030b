/*
 * Loads a paged list of ranked events for one rank id and keeps its header data and filter choices
 * as UI state. Construction seeds that state with the rank id and the sort, location and price
 * filters. After that, subscribeUiState collects filter changes and calls the base class's
 * refresh. getDataList builds a query from the rank id plus the selected filters, then requests
 * either the first page or the stored next link. It stores the header data, appends the events,
 * and emits a view-tracking callback through sendEventTracker.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.extension.filterNotNull
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.etc.CategoryRankingEventListData
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListSurgeryUiState.PageFilter
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListSurgeryUiState.PageState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryRankingEventListSurgeryViewModel(
    val rankId: String?,
    private val tabName: String? = null
) :
    DataListViewModel() {
    private val _uiState = MutableStateFlow(CategoryRankingEventListSurgeryUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * With replay set to 1, the latest tracking lambda is kept, so a collector that subscribes
     * after the emit still receives it and can run it.
     */
    val sendEventTracker = MutableSharedFlow<(() -> Unit)>(replay = 1)
    /**
     * Holds the full URL of the last fully handled response, so reloading an identical first page
     * does not send the view event again.
     */
    private var lastRequestUrl: String? = null

    init {
        _uiState.update {
            it.copy(
                pageState = PageState(
                    rankId = rankId
                ),
                pageFilter = PageFilter(
                    allFilters = getFilters()
                )
            )
        }
    }

    /**
     * The sort filter offers six orders, while the location and price filters are created with
     * their default arguments.
     */
    private fun getFilters(): List<FilterType> {
        return listOf(
            FilterType.Sort(
                types = listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.REVIEW_COUNT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE
                )
            ),
            FilterType.Locations(),
            FilterType.Price()
        )
    }

    private fun getSelectedFilters() = _uiState.value.pageFilter.selectedFilters

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without a rank id, no request is made and none of the four handlers run.
        if (rankId.isNullOrEmpty()) {
            return
        }

        // Map plus lets keys from toParams override contents_id if they clash, and filterNotNull
        // then drops entries whose value is null.
        val queries = hashMapOf<String, String?>("contents_id" to rankId) + getSelectedFilters().toParams()
        val queryMap = ProxyRetrofitQueryMap(queries.filterNotNull())

        val url =
            when {
                // A non-empty nextLink means a following page, and the same query map goes with
                // it, so the filters apply to every page.
                !nextLink.isNullOrEmpty() -> DataRequestService.api().getUrl(nextLink!!, queryMap)
                else -> DataRequestService.api().getUrl("home/category/rank/events", queryMap)
            }
        // This is read before the request, so it reflects the state when this page was asked for,
        // not after parseNextLink has run.
        val isFirst = !hasNextPage()
        request(
            url,
            startHandler,
            { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val data = GsonUtil.getDateConvertGson()
                        .fromJson(jsonObject, CategoryRankingEventListData::class.java)
                    // The header is replaced only when title, description and tags are all
                    // present, so a response missing any of them leaves the earlier header in
                    // place.
                    if (data.title != null && data.description != null && data.tags != null) {
                        _uiState.update {
                            it.copy(
                                pageState = PageState(
                                    rankId = rankId,
                                    data = data
                                )
                            )
                        }
                    }
                    parseNextLink(jsonObject)
                    // The key is the built URL including its query, so the same rank with
                    // different filters counts as a new first-page request.
                    val requestUrl = url.request().url.toUrl().toString()
                    // Track the view only once per distinct first-page request
                    if (isFirst && requestUrl != lastRequestUrl) viewModelScope.launch {
                        sendEventTracker.emit {
                            EventTracker.shared.sendViewCategoryRankingEventList(
                                data.title,
                                tabName
                            )
                        }
                    }
                    // Any parsing exception skips the success handler, the append and the
                    // lastRequestUrl update together, and is only printed.
                    runCallback(successHandler)
                    appendDataList(makeSpaceDataList(data.events.toMutableList()))
                    lastRequestUrl = requestUrl
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            { response ->
                runCallback(failureHandler)
                // The failure handler runs before the error is handed to NetworkErrorHelper.
                NetworkErrorHelper.handleError(response, null)
            },
            endHandler,
            false,
            !hasNextPage()
        )
    }

    /**
     * A new selectedFilters list changes pageFilter, which the collector in subscribeUiState
     * treats as a new distinct value and answers with a refresh.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _uiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(
                    selectedFilters = selectedFilters
                )
            )
        }
    }

    /**
     * Each call launches its own collector, so calling this twice makes every filter change
     * trigger two refreshes.
     */
    fun subscribeUiState() {
        viewModelScope.launch {
            // The current state is delivered as soon as collection starts, so this triggers the
            // initial load. After that, every distinct filter state reloads
            // the list from the first page.
            _uiState.map { it.pageFilter }.distinctUntilChanged().collect {
                // The two lambdas set composeRefreshState to true and then to false.
                refresh(
                    { composeRefreshState.value = true },
                    { composeRefreshState.value = false }
                )
            }
        }
    }
}
