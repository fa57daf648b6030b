/*
 * Builds a paged event list for one region and keeps its category and filter state in a StateFlow
 * that drives reloads. A change of current category resets the filter options and, like a change
 * of selected filters or of the user's favorite region group, leads to a refresh; getDataList then
 * loads the pages. On a fresh list with no filter beyond the popular sort, a small first-visit
 * preview is fetched once and handed to the region events request, which puts it at the top of its
 * first page; once region events have no next page, the same filter condition switches paging to
 * prepayment events. The flags isLoadOtherContents and isLoadedFirstVisitEvents carry that
 * progress between calls and are cleared by refresh, and api holds the latest request so that a
 * new load cancels it.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.convertSortValueIfRegion
import com.ixverel.beautyplastic.view.dialog.excludePopularSortFilter
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import retrofit2.Call

class RegionEventComposeViewModel(
    customBinders: List<DataBinder<out Model>> = emptyList(),
    region: Region? = null,
    private val eventActivity: String? = null,
) : DataListViewModel(customBinders) {

    /**
     * Latest request started here, which getDataList cancels before starting another; each chained
     * request overwrites it, so only the most recent one can be cancelled.
     */
    private var api: Call<String>? = null
    /**
     * Set after a region events page when there is no next page and no filter but the popular
     * sort; while true, getDataList pages prepayment events instead.
     */
    private var isLoadOtherContents = false
    /**
     * Set when the first-visit request ends, so the preview is requested at most once between
     * refreshes.
     */
    private var isLoadedFirstVisitEvents = false

    /**
     * Starts with the given region and current category id "0"; with a null region every fetch
     * below returns at once.
     */
    internal val _eventUiState = MutableStateFlow(
        EventUiState(
            pageState = EventUiState.PageState(false, region),
            pageCategory = EventUiState.PageCategory(currentCategory = FavoriteCategory("0")),
        )
    )
    val eventUiState: StateFlow<EventUiState> = _eventUiState

    var sendableAmplitudeEvent = true
    val sendEventTracker = MutableStateFlow<(() -> Unit)?>(null)

    init {
        collectEventRefresh()
        subscribeUserFavoriteRegionChanged()
    }

    private fun collectEventRefresh() {
        // Each new category first resets the filter options through fetchExhibitionFilters;
        // distinctUntilChanged keeps an equal category set again from doing so.
        val currentCategoryFlow = _eventUiState
            .mapNotNull { it.pageCategory.currentCategory }
            .distinctUntilChanged()
            .onEach {
                fetchExhibitionFilters()
            }
        val filtersFlow = _eventUiState
            .mapNotNull { it.pageFilter.selectedFilters }
            .distinctUntilChanged()

        // An emission from either flow leads to one refresh that sets composeRefreshState while it
        // runs. A StateFlow hands over its current value on collection, so each flow whose value
        // is non-null emits once at start, which can mean more than one refresh at startup.
        merge(
            currentCategoryFlow.map { true },
            filtersFlow.map { true },
        ).onEach {
            refresh({ composeRefreshState.value = true }) { composeRefreshState.value = false }
        }.launchIn(viewModelScope)
    }

    /**
     * Writes getDefaultFilters into the first property of pageFilter and keeps the other fields of
     * pageFilter and of the state.
     */
    private fun fetchExhibitionFilters() {
        _eventUiState.update { uiState ->
            uiState.copy(
                pageFilter = uiState.pageFilter.copy(
                    getDefaultFilters()
                )
            )
        }
    }

    /**
     * Calls successHandler with the first-visit block (separator line, region header, then the
     * events) or with an empty list. The empty list comes at once when the block was already
     * loaded since the last refresh or when a filter other than the popular sort is selected; with
     * no region it returns without calling the handler.
     */
    private fun fetchFirstVisitEvents(successHandler: (List<Model>) -> Unit) {
        val firstVisitEventFilters = _eventUiState.value.pageFilter.selectedFilters.excludePopularSortFilter()
        if (isLoadedFirstVisitEvents || firstVisitEventFilters.isNotEmpty()) {
            successHandler(emptyList())
            return
        }

        val region = _eventUiState.value.pageState.region ?: return
        // The events are handed on from the end handler, so a failed request or an empty body
        // still goes on to the region events with an empty list; a cancelled request does not.
        var firstVisitEvents: List<Model> = emptyList()
        val call = DataRequestService.api().run {
            getUrl(
                "region_groups/${region.id}/first_visit_events",
                ProxyRetrofitQueryMap(getFirstVisitEventQueryParams())
            )
        }
        api = request(
            call,
            null,
            {
                // Both inserts go to index 0, so the separator ends up first and the header
                // second; the header and every event get the same background key.
                it.body()?.toDataJsonArray()
                    ?.map { jsonElement ->
                        ModelMapper.map(jsonElement.asJsonObject)
                    }?.toMutableList()
                    ?.apply {
                        if (isNotEmpty()) {
                            add(0, SectionHeader.createRegionHeader(
                                region,
                                _eventUiState.value.pageCategory.currentCategory?.id,
                            ).apply {
                                backgroundColor = "bg.plasticSurgery1"
                            })
                            add(0, SeparatorLine(0))
                        }
                        forEach {
                            it.backgroundColor = "bg.plasticSurgery1"
                        }
                    }?.let { list ->
                        firstVisitEvents = list
                    }
            },
            null,
            Runnable {
                isLoadedFirstVisitEvents = true
                if (!call.isCanceled) successHandler(firstVisitEvents)
            },
            false,
            false,
        )
    }

    /**
     * Requests one page of prepayment events: the nextLink page when there is one, otherwise the
     * first page for the region.
     */
    private fun fetchPrepaymentEvents(
        startHandler: Runnable?,
        doneHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val region = _eventUiState.value.pageState.region ?: return
        // Read once before the request, so the success handler can tell whether this response is
        // the first page.
        val hasNextPage = hasNextPage()
        api = request(
            if (hasNextPage)
                DataRequestService.api().getUrl(
                    nextLink,
                    ProxyRetrofitQueryMap(getPrepaymentQueryParams())
                )
            else DataRequestService.api().getUrl(
                "region_groups/${region.id}/prepayment_events",
                ProxyRetrofitQueryMap(getPrepaymentQueryParams())
            ),
            startHandler,
            { response ->
                runCallback(doneHandler)
                val models = parseModels(response.body()).toMutableList()
                // Only a non-empty first page gets the grey separator and a section header titled
                // from the region name, in that order above the events.
                if (!hasNextPage && models.isNotEmpty()) {
                    models.addAll(
                        0,
                        listOf(
                            SeparatorLine(8).apply {
                                composeSeparatorColor = BabiColorPalette.grey100
                            },
                            SectionHeader("section.header", StringUtil.toRegionTitle(region.name) + " 인기 미리결제 이벤트")
                        )
                    )
                }
                appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                updateTotalCount(response.body())
            },
            {
                failureHandler?.run()
                NetworkErrorHelper.handleError(it)
            },
            endHandler,
            false,
            false,
        )
    }

    /**
     * Requests region events; on a first page it puts the first-visit block and, for the user's
     * current region, a callout built from a copy of the region above them.
     */
    private fun fetchRegionEvents(
        firstVisitEvents: List<Model>,
        startHandler: Runnable?,
        doneHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val region = _eventUiState.value.pageState.region ?: return
        api = NetworkManager.request(
            if (hasNextPage())
                DataRequestService.api().getUrl(
                    nextLink,
                    ProxyRetrofitQueryMap(getQueryParams())
                )
            else DataRequestService.api().getUrl(
                "region_groups/${region.id}/events",
                ProxyRetrofitQueryMap(getQueryParams())
            ),
            startHandler,
            { response ->
                runCallback(doneHandler)
                val models = parseModels(response.body()).toMutableList()
                // An empty dataList marks the first page: only then are the first-visit events and
                // the callout added.
                if (dataList.isEmpty() && firstVisitEvents.isNotEmpty()) {
                    models.addAll(0, firstVisitEvents)
                }
                // The callout is inserted last at index 0, so it comes first. For a current region
                // with two first-visit events the first page reads callout, separator, header, the
                // two events, then the region events.
                if (dataList.isEmpty() && models.isNotEmpty() && region.isCurrentRegion == true) {
                    models.add(
                        0, region.copy().apply {
                            type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type
                        }
                    )
                }
                // Computed before appending: true only when the first page brought neither region
                // nor first-visit events.
                val dataEmpty = dataList.isEmpty() && models.isEmpty()
                appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                updateTotalCount(response.body())

                // hasNextPage() is read again after this page was appended and counted. As the
                // switch requires no next page, the chained fetchPrepaymentEvents requests the
                // first prepayment page.
                isLoadOtherContents =
                    !hasNextPage() && _eventUiState.value.pageFilter.selectedFilters.excludePopularSortFilter().isEmpty()
                if (isLoadOtherContents) {
                    // doneHandler already ran for this page, so null is passed. The caller's
                    // endHandler also runs when the prepayment request ends, and then, if the
                    // region part was empty but prepayment items arrived, an empty-state cell goes
                    // in at index 0 above them.
                    fetchPrepaymentEvents(startHandler, null, failureHandler, endHandler = {
                        runCallback(endHandler)
                        if (dataEmpty && dataList.isNotEmpty()) {
                            insertDataListAt(0, mutableListOf(
                                Empty(null, null, "현재 해당 이벤트가 없어요", null, 160).apply {
                                    type = "empty.cell.region"
                                    composeIcon = R.drawable.icon_caution_large
                                    composeIconColor = BabiColorPalette.grey400
                                    composeViewHeight = 160.dp
                                }
                            ))
                        }
                    })
                }
            },
            {
                failureHandler?.run()
                NetworkErrorHelper.handleError(it)
            },
            endHandler,
        )
    }

    /**
     * Builds the filter options in display order: sort, beauty problem, locations only when the
     * region id is "0", then price. The sort keeps the historyName of any selected sort filter,
     * falling back through ifNullOrEmpty to the popular sort's text.
     */
    private fun getDefaultFilters(): List<FilterType> {
        val region = _eventUiState.value.pageState.region
        return buildList<FilterType> {
            add(
                FilterType.Sort(
                    listOf(
                        FilterType.Sort.Type.POPULAR,
                        FilterType.Sort.Type.RECENT,
                        FilterType.Sort.Type.MAX_SCORE,
                        FilterType.Sort.Type.REVIEW_COUNT,
                        FilterType.Sort.Type.LOW_PRICE,
                        FilterType.Sort.Type.HIGH_PRICE
                    ),
                    _eventUiState.value.pageFilter.selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName.ifNullOrEmpty {
                        FilterType.Sort.Type.POPULAR.text
                    },
                )
            )
            add(FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
            if (region?.id == "0") {
                add(FilterType.Locations())
            }
            add(FilterType.Price())
        }
    }

    /**
     * event_activity is set before the filter params and the fixed values after them, so
     * category_id "0", sort "random" and size "2" replace any the filters set.
     */
    private fun getFirstVisitEventQueryParams() = hashMapOf<String, Any?>(
        "event_activity" to "region_first_visit_preview"
    ).apply {
        putAll(_eventUiState.value.pageFilter.selectedFilters.convertSortValueIfRegion(true).toParams())
        putAll(mapOf("category_id" to "0"))
        putAll(
            mapOf(
                "sort" to "random",
                "size" to "2"
            )
        )
    }.filterNotNull()

    /**
     * The two launcher activities map to the prepayment preview activity; any other value, null
     * included, is passed as it is.
     */
    private fun getPrepaymentQueryParams() = hashMapOf<String, Any?>(
        "event_activity" to if (eventActivity == "region_launcher_region_event" || eventActivity == "home_launcher_region_event") {
            "region_prepayment_event_preview"
        } else {
            eventActivity
        }
    ).apply {
        putAll(_eventUiState.value.pageFilter.selectedFilters.convertSortValueIfRegion(true).toParams())
        // Forced to "0" after the filter params, so prepayment events never follow the current
        // category.
        putAll(mapOf("category_id" to "0"))
    }.filterNotNull()

    private fun getQueryParams() = hashMapOf<String, Any?>(
        "event_activity" to eventActivity
    ).apply {
        putAll(_eventUiState.value.pageFilter.selectedFilters.convertSortValueIfRegion(true).toParams())
        // Put after the filter params, so category_id is the current category's id.
        putAll(mapOf("category_id" to (_eventUiState.value.pageCategory.currentCategory?.id ?: "0")))
    }.filterNotNull()

    /**
     * Each favorite region group change from the use case's stream refreshes the list; the
     * subscription goes into compositeSubscription.
     */
    private fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged
            .subscribe {
                refresh({ composeRefreshState.value = true }) { composeRefreshState.value = false }
            }.addDisposable(compositeSubscription)
    }

    /**
     * Reads category_id from the query string of the scheme, null when it is absent.
     */
    fun getCategoryIdByScheme(scheme: String) = scheme.toUri().getQueryParameter("category_id")

    override fun getDataList(
        startHandler: Runnable?,
        doneHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Cancels the request held in api, then either pages prepayment events or runs the
        // first-visit request followed by region events.
        api?.let {
            cancelRequest(it)
        }
        if (isLoadOtherContents) {
            fetchPrepaymentEvents(startHandler, doneHandler, failureHandler, endHandler)
        } else {
            fetchFirstVisitEvents { firstVisitEvents ->
                fetchRegionEvents(firstVisitEvents, startHandler, doneHandler, failureHandler, endHandler)
            }
        }
    }

    /**
     * Only region_home_main_popular has a sub-category activity; every other value, null included,
     * gives null.
     */
    fun getSubCategoriesEventActivity(): String? {
        return when (eventActivity) {
            "region_home_main_popular" -> "region_home_list"
            else -> null
        }
    }

    /**
     * Clearing both flags before the base refresh makes the next getDataList take the first-visit
     * and region path and request the preview again.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        isLoadOtherContents = false
        isLoadedFirstVisitEvents = false
        super.refresh(startHandler, endHandler)
    }

    /**
     * A category not equal to the current one makes collectEventRefresh reset the filter options
     * and refresh.
     */
    fun updateCurrentCategory(category: FavoriteCategory) {
        _eventUiState.update { it.copy(pageCategory = it.pageCategory.copy(currentCategory = category)) }
    }

    /**
     * A filter list not equal to the current one leads to a refresh through collectEventRefresh.
     */
    fun updateFilters(filters: List<FilterDataV6>) {
        _eventUiState.update { it.copy(pageFilter = it.pageFilter.copy(selectedFilters = filters)) }
    }
}
