/*
 * Loads one region's event list for a main category. Each data load may first place up to two
 * first-visit preview events under a region header at the top. It then fetches paged region events
 * using the selected filters. The UI state holds the available filters, the selected filters and
 * the sub-categories. subscribeUiState refreshes the list on every state emission, and refresh
 * clears the preview flag so the preview is requested again.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.convertSortValueIfRegion
import com.ixverel.beautyplastic.view.dialog.excludePopularSortFilter
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 카테고리 랭킹 지역별 행사 목록
 *
 * - 지역 Id 로 해당 지역의 카테고리 이벤트 정보 노출
 */
class CategoryRankingRegionViewModel(
    val mainCategory: FavoriteCategory,
    override val serviceType: AppServiceType.Type,
    val region: Region,
    customBinders: List<DataBinder<out Model>> = listOf()
) : DataListViewModel(customBinders), AppServiceTypeHolder {
    /**
     * Any change to this state reaches subscribeUiState and triggers a full refresh, so writing
     * filters or categories here reloads the list.
     */
    private val _uiState = MutableStateFlow(CategoryRankingRegionUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * With a replay of 1, a collector that subscribes late still receives the most recent
     * callback.
     */
    val sendEventTracker = MutableSharedFlow<(() -> Unit)>(1)

    /**
     * Set in the request's endHandler, so a failed preview request also counts as loaded until the
     * next refresh.
     */
    private var isLoadedFirstVisitEvents = false

    init {
        // Seeds the filter sheet with the fixed filters before any exhibition filters arrive from
        // fetchExhibitionFilters.
        _uiState.update { it.copy(pageFilter = it.pageFilter.copy(allFilters = getFilters())) }
    }

    private fun fetchFirstVisitEvents(handler: Runnable) {
        // The popular sort is removed before the check, so selecting only the popular sort still
        // leaves the list empty and the preview is shown.
        val selectedFilters = uiState.value.pageFilter.selectedFilters.excludePopularSortFilter()
        // The callback still runs when the preview is skipped, so the main region list is always
        // fetched.
        if (isLoadedFirstVisitEvents || selectedFilters.isNotEmpty()) {
            return runCallback(handler)
        }

        // The handler runs before the preview rows are inserted, which starts the region-events
        // fetch. Inserting at index 0 keeps the preview above the regular rows whenever the
        // response arrives.
        request(
            api = DataRequestService.api().getUrl(
                "region_groups/${region.id}/first_visit_events",
                ProxyRetrofitQueryMap(getFirstVisitEventQueryParams())
            ),
            successHandler = {
                runCallback(handler)
                it.body()?.toDataJsonArray()?.map {
                    ModelMapper.map(it.asJsonObject)
                }?.take(2)?.toMutableList()?.apply {
                    if (isNotEmpty()) {
                        add(
                            0, SectionHeader.createRegionHeader(region, mainCategory.id).also {
                                it.backgroundColor = "bg.plasticSurgery1"
                            })
                    }
                }?.onEach {
                    // Colours every row, the header included, so the preview block shares one
                    // background.
                    it.backgroundColor = "bg.plasticSurgery1"
                }?.let {
                    insertDataListAt(0, it)
                }
            },
            failureHandler = { runCallback(handler) },
            endHandler = { isLoadedFirstVisitEvents = true },
            showLoading = true
        )
    }

    private fun fetchRegionEvents(
        startHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // An empty nextLink means the first page. Otherwise the server-given link is followed with
        // the same query, and the loading indicator shows only while hasNextPage() is true.
        request(
            api = if (nextLink.isNullOrEmpty()) {
                DataRequestService.api().getUrl(
                    "region_groups/${region.id}/events",
                    ProxyRetrofitQueryMap(getQueryParams().filterNotNull())
                )
            } else {
                DataRequestService.api().getUrl(
                    nextLink,
                    ProxyRetrofitQueryMap(getQueryParams().filterNotNull())
                )
            },
            startHandler = startHandler,
            successHandler = { appendDataList(parseModels(it.body())) },
            failureHandler = {
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            showLoading = hasNextPage()
        )
    }

    /**
     * The static filter set. fetchExhibitionFilters appends its exhibition filters after these
     * three.
     */
    private fun getFilters() = listOf(
        FilterType.Sort(
            listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.REVIEW_COUNT,
                FilterType.Sort.Type.LOW_PRICE,
                FilterType.Sort.Type.HIGH_PRICE
            )
        ),
        FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
        FilterType.Price()
    )

    /**
     * Any key from the selected-filter params that also appears here replaces the fixed value,
     * because Map plus keeps the right-hand entry.
     */
    private fun getFirstVisitEventQueryParams() = hashMapOf(
        "service" to serviceType.name,
        "event_activity" to "region_first_visit_preview",
        "category_id" to mainCategory.id,
        "sort" to "random",
        "size" to "2"
    ).filterNotNull() + getSelectedFilters().convertSortValueIfRegion(true).toParams()

    /**
     * Same as the preview query but without the fixed sort and size, so page size and order come
     * from the filters or the server.
     */
    private fun getQueryParams() = hashMapOf(
        "service" to serviceType.name,
        "event_activity" to "category_home_region_event",
        "category_id" to mainCategory.id
    ).filterNotNull() + getSelectedFilters().convertSortValueIfRegion(true).toParams()

    private fun getSelectedFilters() = uiState.value.pageFilter.selectedFilters
    /**
     * Always queries the TREATMENTS service with is_prepayment false, whatever serviceType is.
     * Each success rebuilds allFilters from getFilters(), so earlier exhibition filters are
     * replaced, not added to.
     */
    fun fetchExhibitionFilters() {
        request(
            api = DataRequestService.api().getUrl(
                "/events/meta/crm-exhibitions",
                hashMapOf(
                    "is_prepayment" to false,
                    "service" to AppServiceType.Type.TREATMENTS.toString(),
                )
            ),
            successHandler = {
                try {
                    // A missing or non-string field throws here. The catch then leaves allFilters
                    // as it was.
                    val exhibitions = JsonParser.parseString(it.body()).asJsonObject
                        .get("exhibitions")
                        .asJsonArray
                        .map {
                            val id = it.asJsonObject
                                .get("id")
                                .asString
                            val name = it.asJsonObject
                                .get("name")
                                .asString
                            FilterType.Exhibition(
                                id = id,
                                name = name
                            )
                        }

                    // Writing allFilters emits new state, which causes subscribeUiState to refresh
                    // the list.
                    _uiState.update {
                        it.copy(
                            pageFilter = it.pageFilter.copy(
                                allFilters = getFilters() + exhibitions
                            )
                        )
                    }
                } catch (e: Exception) {
                    // 잘못된 응답은 무시
                }
            },
            showLoading = true
        )
    }

    /**
     * 세부 카테고리 조회 후 pageCategory 갱신
     *
     * - nullable handler 처리
     */
    fun fetchSubCategories(handler: (() -> Unit)? = null) {
        // Reads the main category's meta from the server and stores its non-null sub-categories as
        // the page's event categories.
        request(
            api = DataRequestService.api().getUrl(
                "events/meta/categories",
                ProxyRetrofitQueryMap(
                    hashMapOf(
                        "service" to serviceType.name,
                        "category_id" to mainCategory.id
                    ).filterNotNull()
                )
            ),
            successHandler = {
                try {
                    val jsonElement = JsonParser.parseString(it.body()).asJsonObject
                        .get("categories")

                    // The "categories" object is read as a single FavoriteCategory, which carries
                    // the subCategories list.
                    val category = GsonUtil.getDateConvertGson().fromJson(
                        jsonElement,
                        FavoriteCategory::class.java
                    )
                    // The handler runs only after a successful parse and before the state update.
                    // It is skipped on request failure or a malformed body.
                    runCallback(handler?.let { function -> Runnable { function() } })
                    // A null subCategories list leaves the current eventCategories unchanged.
                    category.subCategories?.filterNotNull()?.let { subCategories ->
                        _uiState.update {
                            it.copy(
                                pageCategory = it.pageCategory.copy(
                                    eventCategories = subCategories
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // 잘못된 응답은 무시
                }
            },
        )
    }

    /**
     * Chains the two loads: preview first, then successHandler, then the paged region events.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        fetchFirstVisitEvents(
            handler = Runnable {
                // successHandler reports that the preview stage is done, before the region events
                // have loaded.
                runCallback(successHandler)
                fetchRegionEvents(
                    startHandler = startHandler,
                    failureHandler = failureHandler,
                    endHandler = endHandler
                )
            }
        )
    }

    /**
     * Replaces the whole selection; it does not merge with the current one.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _uiState.update {
            it.copy(pageFilter = it.pageFilter.copy(selectedFilters = selectedFilters))
        }
    }

    /**
     * Resets the selection to only the popular sort. Since that filter is excluded from the check,
     * the next refresh also brings the preview back.
     */
    fun notifySortFilterAsPopular() {
        FilterType.Sort.Type.POPULAR.also {
            notifySelectedFilters(
                listOf(
                    FilterDataV6(
                        key = FilterDataV6.Key.SORT,
                        value = it.key,
                        historyName = it.text
                    )
                )
            )
        }
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        // Must be cleared before the base refresh reloads data, or the preview would be skipped.
        isLoadedFirstVisitEvents = false
        super.refresh(startHandler, endHandler)
    }

    /**
     * A StateFlow emits its current value right away, so subscribing refreshes at once and then
     * again on every distinct state. Each call adds another collector.
     */
    fun subscribeUiState() {
        viewModelScope.launch {
            uiState.collect {
                refresh(
                    startHandler = {
                        composeRefreshState.value = true
                    },
                    endHandler = {
                        composeRefreshState.value = false
                    }
                )
            }
        }
    }
}
