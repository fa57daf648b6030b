/*
 * Loads a paged list of chat-ask events for one service, filtered by category, sub-category, sort,
 * location and price. The service is read once from the scheme's "service" query parameter, and
 * the screen state sits in a single MutableStateFlow of UiState. Each page load first fetches the
 * service's categories, which refreshes the header image and the category list while keeping the
 * current selection where it still exists. It then requests events for the selected sub-category
 * or category, together with the current filter parameters. Changing the selection or the filters,
 * or the ten-minute timer, calls reload, which resets the paging links and loads again.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType.Type
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.CollectionUtils

class ChatAskListViewModel(private val scheme: String) : DataListViewModel() {

    data class UiState(
        val pageState: PageState = PageState(),
        val pageCategory: PageCategory = PageCategory(),
    ) {
        data class PageState(
            val headerImage: String = "",
            val service: Type = Type.TREATMENTS,
        )

        data class PageCategory(
            val categories: List<FavoriteCategory> = emptyList(),
            val currentCategoryIndex: Int = 0,
            val currentSubCategoryIndex: Int? = null,
        ) {
            val currentCategory: FavoriteCategory? get() = categories.getOrNull(currentCategoryIndex)
            val subCategories: List<FavoriteCategory> get() = currentCategory?.subCategories.orEmpty()
            /**
             * Null when no sub-category is selected or when the stored index is out of range for
             * the current category's sub-categories.
             */
            val currentSubCategory: FavoriteCategory? get() = currentSubCategoryIndex?.let { subCategories.getOrNull(it) }
        }
    }

    private val uiStateFlow = MutableStateFlow(
        UiState(
            pageState = UiState.PageState(
                service = scheme.parseUri().getQueryParameter("service")?.let { runCatching { Type.valueOf(it) }.getOrNull() }
                    ?: Type.TREATMENTS,
            )
        )
    )

    val uiState = uiStateFlow.asStateFlow()

    val selectedService get() = uiStateFlow.value.pageState.service

    val filterTypes: List<FilterType> = listOf(
        FilterType.Sort(
            types = listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.REVIEW_COUNT,
                FilterType.Sort.Type.LOW_PRICE,
                FilterType.Sort.Type.HIGH_PRICE,
            )
        ),
        FilterType.LocationFilter(),
        FilterType.PriceFilter(),
    )

    val defaultFilters: List<FilterDataV6> = listOf(
        FilterDataV6(
            key = FilterDataV6.Key.SORT,
            value = FilterType.Sort.Type.POPULAR.key,
            historyName = FilterType.Sort.Type.POPULAR.text
        ),
    )

    /**
     * Starts as defaultFilters, which is popular sort only, and is sent with every events request.
     */
    private var currentFilters: List<FilterDataV6> = defaultFilters

    init {
        startAutoRefresh()
    }

    fun getCurrentFilters(): List<FilterDataV6> = currentFilters

    fun setCurrentFilters(newFilters: List<FilterDataV6>) {
        // List equality check: setting an equal filter list does not trigger a reload.
        if (currentFilters == newFilters) return
        currentFilters = newFilters
        reload(null, null)
    }

    fun selectCategory(position: Int) {
        uiStateFlow.update {
            // The sub-category is cleared because its index points into the old category's
            // sub-category list.
            it.copy(
                pageCategory = it.pageCategory.copy(
                    currentCategoryIndex = position,
                    currentSubCategoryIndex = null
                )
            )
        }
        reload(null, null)
    }

    fun selectSubCategory(position: Int) {
        uiStateFlow.update {
            it.copy(
                pageCategory = it.pageCategory.copy(
                    currentSubCategoryIndex = if (it.pageCategory.currentSubCategoryIndex == position) null else position
                )
            )
        }
        reload(null, null)
    }

    // Reloads the list every ten minutes while the view model is alive.
    private fun startAutoRefresh() {
        viewModelScope.launch {
            while (true) {
                // 10 * 60 * 1000 = 600,000 ms; the first reload happens only after this delay, not
                // at start.
                delay(10 * 60 * 1000L)
                reload(null, null)
            }
        }
    }

    private fun reload(startHandler: Runnable?, endHandler: Runnable?) {
        // Both paging links are reset first, so the new load does not continue from the previous
        // list's pages.
        resetNextLink()
        clearPrevLink()
        getDataList(
            { loadingState.value = false; incrementCounter(); runCallback(startHandler) },
            { clearList() },
            null,
            { runCallback(endHandler) }
        )
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Categories are fetched before every page of events, and events are requested only after
        // the categories parse. The categories call runs endHandler only when events are not
        // requested, so endHandler runs once.
        var eventsRequested = false
        // Only startHandler is passed to the categories call; requestEvents gets null, so the
        // start callback fires once per page.
        requestCategories(startHandler,
            successHandler = { eventsRequested = true; requestEvents(null, successHandler, failureHandler, endHandler) },
            failureHandler = failureHandler, endHandler = { if (!eventsRequested) runCallback(endHandler) })
    }

    private fun requestCategories(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {

        request(
            api = apiService.getUrlWithParams(
                "chat_ask/meta/categories",
                hashMapOf(
                    "service" to uiStateFlow.value.pageState.service
                )
            ),
            startHandler = startHandler,
            endHandler = endHandler,
            successHandler = {
                try {
                    val data =
                        JsonParser.parseString(it.body() as String).asJsonObject
                    // A missing "image_url" or "categories" field throws here. The catch below
                    // turns that into failureHandler, and no events are requested.
                    val imgUrl = data["image_url"].asString
                    val array = data["categories"].asJsonArray
                    val categories = array.map {
                        GsonUtils.gson.fromJson(it.toString(), FavoriteCategory::class.java)
                    }
                    uiStateFlow.update { state ->
                        state.copy(
                            pageState = state.pageState.copy(
                                headerImage = imgUrl,
                            ),
                            pageCategory = state.pageCategory.copy(
                                categories = categories,
                                currentCategoryIndex = categories.indexOf(state.pageCategory.currentCategory)
                                    .coerceAtLeast(0),
                            )
                        )
                    }
                    runCallback(successHandler)
                } catch (ex: Exception) {
                    runCallback(failureHandler)
                }
            })
    }

    private fun requestEvents(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val service = uiStateFlow.value.pageState.service
        // Precedence is sub-category id, then category id, then 0 when no categories are loaded.
        val currentCategoryId = uiStateFlow.value.pageCategory.currentSubCategory?.id
            ?: uiStateFlow.value.pageCategory.currentCategory?.id
            ?: 0
        val params = hashMapOf<String, Any?>("category_id" to currentCategoryId, "service" to service)
            .apply {
                // Filter parameters are added after category_id and service, so a filter using the
                // same key replaces them.
                putAll(FilterQueryUtils.buildFilterParams(currentFilters))
            }
        // Null-valued entries, such as from filters with no value, are dropped before building the
        // query map.
        val queryMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(params))
        // The next-page link is only followed while it still belongs to the selected category.
        val retrofitCall = if (hasNextPage()) {
            val prevId = nextPageLink?.parseUri()?.getQueryParameter("category_id")
            if (prevId == params["category_id"]) {
                apiService.getUrl(nextPageLink.orEmpty())
            } else {
                apiService.getUrlWithParams("chat_ask/events", queryMap)
            }
        } else {
            apiService.getUrlWithParams("chat_ask/events", queryMap)
        }
        request(
            api = retrofitCall,
            successHandler = {
                try {
                    // The success callback runs before the page is appended. If parsing then
                    // throws, failureHandler also runs for the same request.
                    runCallback(successHandler)
                    appendData(parseJson(it.body() as String))
                    // When a next link exists, it is rebuilt through getUrlWithParams with the
                    // same query map. The resolved request URL is stored, so the link carries the
                    // current category and filters for the next page.
                    nextPageLink = nextPageLink?.let { url ->
                        apiService.getUrlWithParams(url, queryMap).request().url.toString()
                    }
                } catch (ex: Exception) {
                    runCallback(failureHandler)
                }
            },
            endHandler = endHandler)
    }
}
