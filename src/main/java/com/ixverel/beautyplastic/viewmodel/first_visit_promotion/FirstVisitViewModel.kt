/*
 * Loads first-visit discount events in pages, narrowed by category, sub-category and the user's
 * chosen filters. Each load first requests the category metadata, stores the header image and
 * category list in one state flow, and only then requests a page of events. The id sent is the
 * selected sub-category's, falling back to the category's. Selection and filter changes update the
 * state flow, then call refresh. fetchEvents reads the flow when it builds its request, so the
 * state must be updated before that.
 */
package com.ixverel.beautyplastic.viewmodel.first_visit_promotion

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FirstVisitViewModel : DataListViewModel() {
    data class UiState(
        val pageState: PageState = PageState(),
        val pageCategory: PageCategory = PageCategory(),
        val pageFilter: PageFilter = PageFilter(),
    ) {
        data class PageState(
            val headerImage: String = "",
        )

        data class PageCategory(
            val categories: List<FavoriteCategory> = emptyList(),
            val currentCategoryIndex: Int = 0,
            val currentSubCategoryIndex: Int? = null,
        ) {
            /**
             * Null when the list is empty or the index is out of range.
             */
            val currentCategory: FavoriteCategory?
                get() = categories.getOrNull(currentCategoryIndex)

            val subCategories: List<FavoriteCategory>
                get() = currentCategory?.subCategories ?: emptyList()

            /**
             * Null when no sub-category is selected, or when the index is past the current
             * category's list, e.g. index 3 with two sub-categories.
             */
            val currentSubCategory: FavoriteCategory?
                get() = currentSubCategoryIndex?.let { index ->
                    subCategories.getOrNull(index)
                }
        }

        /**
         * The default offers a sort with six orders, locations and price. selectedFilters holds
         * the user's picks, which fetchEvents turns into query params.
         */
        data class PageFilter(
            val filters: List<FilterType> = listOf(
                FilterType.Sort(
                    listOf(
                        FilterType.Sort.Type.POPULAR,
                        FilterType.Sort.Type.RECENT,
                        FilterType.Sort.Type.MAX_SCORE,
                        FilterType.Sort.Type.REVIEW_COUNT,
                        FilterType.Sort.Type.LOW_PRICE,
                        FilterType.Sort.Type.HIGH_PRICE,
                    ),
                ),
                FilterType.Locations(),
                FilterType.Price(),
            ),
            val selectedFilters: List<FilterDataV6> = emptyList(),
        )
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private fun fetchCategories(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        request(
            DataRequestService.api().getUrl("special_discount/first_visit/meta/categories"),
            startHandler,
            { response ->
                try {
                    // A missing key or a wrong JSON type throws here. The catch then runs
                    // failureHandler and leaves the state unchanged.
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val headerImage = jsonObject["image_url"].asString
                    val jsonArray = jsonObject["categories"].asJsonArray

                    val categories = jsonArray.map {
                        GsonUtil.getDateConvertGson().fromJson(
                            it.toString(),
                            FavoriteCategory::class.java,
                        )
                    }

                    // indexOf keeps the previously selected category when an equal one is still in
                    // the new list. Otherwise it gives -1, which is coerced to 0. On the first
                    // load currentCategory is null, so the index becomes 0.
                    // currentSubCategoryIndex is not reset here.
                    _uiState.update { state ->
                        state.copy(
                            pageState = state.pageState.copy(headerImage = headerImage),
                            pageCategory = state.pageCategory.copy(
                                categories = categories,
                                currentCategoryIndex = categories.indexOf(state.pageCategory.currentCategory).coerceAtLeast(0),
                            ),
                        )
                    }

                    runCallback(successHandler)
                } catch (e: Exception) {
                    runCallback(failureHandler)
                }
            },
            null,
            endHandler,
        )
    }

    private fun fetchEvents(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // 선택된 서브 카테고리가 있으면 그 id를, 없으면 카테고리 id를 보낸다.
        val currentCategoryId = _uiState.value.pageCategory.currentSubCategory?.id
            ?: _uiState.value.pageCategory.currentCategory?.id ?: 0

        // With no categories the id is 0.
        val params = hashMapOf<String, Any?>(
            "category_id" to currentCategoryId,
            "service" to "TREATMENTS",
        )
        // HashMap.putAll overwrites, so a filter param with the same key replaces the entries
        // above.
        params.putAll(_uiState.value.pageFilter.selectedFilters.toParams())

        val paramMap = ProxyRetrofitQueryMap(
            params.filterNotNull(),
        )

        // 만약 상위 카테고리가 변경되었다면, Next Link는 사용하지 않고 자식 카테고리에 대한 첫 페이지 응답을 처리해야 한다.
        val call = if (hasNextPage()) {
            // nextLink is followed only when its category_id query value equals the entry in
            // params. Otherwise the first page is requested with paramMap.
            if (nextLink?.toUri()?.getQueryParameter("category_id") == params["category_id"]) {
                DataRequestService.api().getUrl(nextLink)
            } else {
                DataRequestService.api().getUrl("special_discount/first_visit/events", paramMap)
            }
        } else {
            DataRequestService.api().getUrl("special_discount/first_visit/events", paramMap)
        }

        // No start handler is passed, since getDataList already gave it to the categories request.
        request(
            call,
            null,
            { response ->
                try {
                    // The success handler runs before the body is parsed and appended, so a parse
                    // exception then also runs failureHandler.
                    runCallback(successHandler)
                    appendDataList(parseModels(response.body()))

                    // When nextLink is set, it becomes the URL of a call built from it plus
                    // paramMap.
                    nextLink = nextLink?.let { nextLink -> DataRequestService.api().getUrl(nextLink, paramMap).request().url.toString() }
                } catch (e: Exception) {
                    runCallback(failureHandler)
                }
            },
            null,
            endHandler,
        )
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Events are fetched only after the categories load, so the category id they send comes
        // from the fresh list. endHandler runs once: after the events request, or after the
        // categories request when no events request follows it.
        var eventsRequested = false
        fetchCategories(
            startHandler,
            {
                // The flag is set before the events call. If the categories request runs its end
                // callback after this success callback, endHandler is skipped there, and the
                // events request delivers it instead.
                eventsRequested = true
                fetchEvents(null, successHandler, failureHandler, endHandler)
            },
            failureHandler,
            { if (!eventsRequested) runCallback(endHandler) },
        )
    }

    /**
     * The sub-category index is cleared because it indexed the old category's list. position is
     * not bounds-checked: an out-of-range value makes currentCategory null, and the request id
     * falls back to 0.
     */
    fun selectCategory(position: Int) {
        _uiState.update { state ->
            state.copy(
                pageCategory = state.pageCategory.copy(
                    currentCategoryIndex = position,
                    currentSubCategoryIndex = null,
                ),
            )
        }
        refresh()
    }

    /**
     * Toggles the selection. With 2 selected, selecting 2 clears it to null, while selecting 1
     * makes it 1.
     */
    fun selectSubCategory(position: Int) {
        _uiState.update { state ->
            state.copy(
                pageCategory = state.pageCategory.copy(
                    currentSubCategoryIndex = if (state.pageCategory.currentSubCategoryIndex == position) {
                        null
                    } else {
                        position
                    },
                ),
            )
        }
        refresh()
    }

    /**
     * Replaces the whole selection rather than merging it with the previous one.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _uiState.update { state ->
            state.copy(
                pageFilter = state.pageFilter.copy(
                    selectedFilters = selectedFilters,
                ),
            )
        }
        refresh()
    }
}
