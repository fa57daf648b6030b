/*
 * Loads the paged event list for one region and keeps the category tabs and filter sheet in a
 * single EventUiState flow. The selected event category and filters decide whether a page comes
 * from regular region events or from prepayment events. Category lists live in a companion cache
 * shared by every instance; it is filled once per entry point and cleared when favorite categories
 * change. A category or filter change in the state flow rebuilds the filter set and calls refresh,
 * which resets the loading flags and reloads through getDataList. On the first page of a regular
 * category, first-visit events are placed above the region events; once the "0" category runs out
 * of pages, prepayment events are appended and later pages come from the prepayment endpoint.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import retrofit2.Call

/**
 * Serves a region's event tabs. isFromMain picks the home endpoint and cache for categories, and
 * it is read only through the initial pageState, which no method here changes afterwards.
 * baseFilters are added to every request after the user's selected filters.
 */
class RegionEventTreatmentsComposeViewModel(
    customBinders: List<DataBinder<out Model>> = emptyList(),
    private val baseFilters: List<FilterDataV6> = emptyList(),
    region: Region? = null,
    private val referrerType: String? = null,
    private val eventActivity: String? = null,
    override val serviceType: AppServiceType.Type = AppServiceType.Type.TREATMENTS,
    isFromMain: Boolean
) : DataListViewModel(customBinders), AppServiceTypeHolder {
    /**
     * Single source of UI state: pageState holds the entry point and region fixed at construction,
     * while pageCategory and pageFilter change through update and drive the refresh collectors.
     */
    private val _eventUiState = MutableStateFlow(
        EventUiState(
            pageState = EventUiState.PageState(
                isFromMain = isFromMain,
                region = region
            )
        )
    )
    val eventUiState: StateFlow<EventUiState> = _eventUiState
    /**
     * Setting it to false skips the tracker event for the next first page of region events; every
     * region-events response sets it back to true, so the suppression covers only one response.
     */
    var sendableAmplitudeEvent = true
    /**
     * Holds a tracker call for the UI to run rather than sending it from the network callback; it
     * is only set on the first page of region events.
     */
    val sendEventTracker = MutableStateFlow<(() -> Unit)?>(null)

    /**
     * The latest list request, kept so getDataList can cancel it before starting another page.
     */
    private var api: Call<String>? = null

    /**
     * Set once the region events of the "0" category have no next page and no filter other than
     * popular sort is selected; from then on getDataList pages through prepayment events until
     * refresh resets it.
     */
    private var isLoadOtherContents: Boolean = false
    /**
     * Makes the first-visit block load only on the first page after each refresh, since the end
     * handler of that request sets it.
     */
    private var isLoadedFirstVisitEvents: Boolean = false

    /**
     * Collectors are set up before fetchEventCategories, so a category list stored by the request,
     * or already in the shared cache, reaches updateEventCategories and picks the initial
     * category, which then triggers the first refresh.
     */
    init {
        collectEventRefresh()
        collectEventCategories()

        fetchEventCategories()

        subscribeUserFavoriteRegionChanged()
        subscribeFavoriteCategoriesChanged()
    }

    /**
     * Only one of the two shared caches is observed, chosen by the fixed entry point; each
     * emission, including the current value at collection start, goes to updateEventCategories.
     */
    private fun collectEventCategories() {
        if (_eventUiState.value.pageState.isFromMain) {
            _homeEventCategories.onEach {  categories ->
                updateEventCategories(categories)
            }.launchIn(viewModelScope)
        } else {
            _eventCategories.onEach { categories ->
                updateEventCategories(categories)
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Either branch triggers a full refresh with composeRefreshState on while it runs.
     * distinctUntilChanged drops repeats, so reselecting the current category or applying an equal
     * filter list does not reload. A StateFlow hands its current value to each new collector, so a
     * non-null starting value emits once at startup.
     */
    private fun collectEventRefresh() {
        merge(
            _eventUiState.mapNotNull { it.pageCategory.currentCategory }
                .distinctUntilChanged()
                .onEach {
                    // Rebuilds allFilters for the new category before the refresh, because the
                    // query builders keep only selected filters whose keys occur in allFilters.
                    fetchExhibitionFilters()
                }
                .map { true },
            _eventUiState.mapNotNull { it.pageFilter.selectedFilters }
                .distinctUntilChanged()
                .map { true }
        )
            .onEach {
                // The overridden refresh resets the first-visit and prepayment flags before the
                // base class reloads the list.
                refresh(
                    startHandler = {
                        composeRefreshState.value = true
                    },
                    endHandler = {
                        composeRefreshState.value = false
                    }
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Skips the request when the cache for this entry point already holds categories, so one fetch
     * serves every instance until the favorite-categories subscription clears it.
     */
    private fun fetchEventCategories() {
        if (if (_eventUiState.value.pageState.isFromMain) {
            _homeEventCategories.value
        } else {
            _eventCategories.value
        }.isNotEmpty()) {
            return
        }

        val queryMap = hashMapOf<String, Any>(
            "service" to serviceType.name,
        )
        // The home entry uses a separate endpoint and writes its own cache, so the two category
        // lists never mix.
        val api = if (_eventUiState.value.pageState.isFromMain) {
            DataRequestService.api().getUrl("events/meta/categories/parts-home", queryMap)
        } else {
            DataRequestService.api().getUrl("events/meta/categories", queryMap)
        }
        request(
            api = api,
            successHandler = { response ->
                try {
                    // Any parse failure, such as a missing "categories" array, is swallowed and
                    // the cache stays empty, so a later call requests again.
                    response.body()?.let {
                        it.toJsonObject()?.let {
                            val categories = it.get("categories").asJsonArray.map {
                                GsonUtil.getDateConvertGson().fromJson(it, FavoriteCategory::class.java)
                            }
                            // Writing the cache emits to the collector started in
                            // collectEventCategories, which updates the tabs.
                            if (_eventUiState.value.pageState.isFromMain) {
                                _homeEventCategories.value = categories
                            } else {
                                _eventCategories.value = categories
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        )
    }

    /**
     * Makes no request; it recomputes allFilters synchronously from the current category and
     * region.
     */
    private fun fetchExhibitionFilters() {
        _eventUiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(
                    allFilters = getDefaultFilters()
                )
            )
        }
    }

    /**
     * Keeps the current category when one is set and otherwise picks the first of the list.
     * Example: categories [A, B] with none selected sets A, and collectEventRefresh then
     * refreshes. With an empty list and no selection it stays null, which keeps the category
     * branch of collectEventRefresh silent.
     */
    private fun updateEventCategories(categories: List<FavoriteCategory>) {
        val currentCategory = _eventUiState.value.pageCategory.currentCategory ?: categories.firstOrNull()
        _eventUiState.update {
            it.copy(
                pageCategory = it.pageCategory.copy(
                    eventCategories = categories,
                    currentCategory = currentCategory
                )
            )
        }
    }

    /**
     * A category different from the current one makes collectEventRefresh rebuild the filters and
     * refresh; passing the same category does nothing.
     */
    fun updateCurrentCategory(category: FavoriteCategory) {
        _eventUiState.update {
            it.copy(
                pageCategory = it.pageCategory.copy(currentCategory = category)
            )
        }
    }

    /**
     * A list different from the current one triggers a refresh through collectEventRefresh.
     */
    fun updateFilters(filters: List<FilterDataV6>) {
        _eventUiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(selectedFilters = filters)
            )
        }
    }

    /**
     * Returns the category_id query parameter of a deep link, or null when the link has none.
     */
    fun getCategoryIdByScheme(scheme: String): String? {
        val schemeUri = scheme.toUri()
        return if (scheme == "babi://v6/main/event/treatments?category_id=prepayment_event") "prepayment_event" else schemeUri.getQueryParameter("category_id")
    }

    /**
     * Hands a list to successHandler, empty when the block is skipped. When the state has no
     * region it returns without calling it, and no region events are requested.
     */
    private fun fetchFirstVisitEvents(successHandler: (List<Model>) -> Unit) {
        val filters = eventUiState.value.pageFilter.selectedFilters.excludePopularSortFilter()
        // The first-visit block shows only on an unfiltered first page; a selected popular sort
        // alone still counts as unfiltered.
        if (isLoadedFirstVisitEvents || filters.isNotEmpty()) {
            successHandler(emptyList())
            return
        }

        val region = _eventUiState.value.pageState.region ?: return

        val queryMap = ProxyRetrofitQueryMap(getFirstVisitEventQueryParams())
        val api = DataRequestService.api().getUrl("region_groups/${region.id}/first_visit_events", queryMap)

        // The events are handed on from the end handler, so a failed request or a body without a
        // data array still goes on to the region events with an empty list; a cancelled one does not.
        var firstVisitEvents: List<Model> = emptyList()
        this.api = request(
            api = api,
            successHandler = { response ->
                response.body()?.let {
                    it.toDataJsonArray()?.let {
                        val models = it.map { ModelMapper.map(it.asJsonObject) }.toMutableList()

                        if (models.isNotEmpty()) {
                            // Both inserts go to index 0, so the final order is separator, region
                            // header, then the events; nothing is added when the response holds no
                            // events.
                            models.add(0, SectionHeader.createRegionHeader(region).apply {
                                backgroundColor = "bg.plasticSurgery1"
                            })
                            models.add(0, SeparatorLine(separatorHeight = 0))
                        }

                        // Every row of the block, header included, gets the same background, so
                        // the block reads as one section.
                        for (model in models) {
                            model.backgroundColor = "bg.plasticSurgery1"
                        }

                        firstVisitEvents = models
                    }
                }
            },
            endHandler = {
                isLoadedFirstVisitEvents = true
                if (!api.isCanceled) successHandler(firstVisitEvents)
            }
        )
    }

    /**
     * Loads one page of prepayment events and appends it. The first page comes from the region
     * path and later pages from nextLink. A missing region returns before any handler runs.
     */
    private fun fetchPrepaymentEvents(
        startHandler: Runnable?,
        completeHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val region = _eventUiState.value.pageState.region ?: return
        val currentCategory = _eventUiState.value.pageCategory.currentCategory

        val queryMap = ProxyRetrofitQueryMap(getPrepaymentQueryParams())
        val api = if (hasNextPage()) {
            DataRequestService.api().getUrl(nextLink, queryMap)
        } else {
            DataRequestService.api().getUrl("region_groups/${region.id}/prepayment_events", queryMap)
        }

        // Captured before the request, so the success handler judges the page this request was
        // made for rather than the paging state after the response.
        val hasNextPage = hasNextPage()
        this.api = request(
            api = api,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(completeHandler)
                val models = parseModels(response.body()).toMutableList()

                if (!hasNextPage && models.isNotEmpty() && currentCategory?.isPrepaymentEventCategory == false) {
                    // When prepayment events follow region events in a regular category, their
                    // first page gets a grey separator 8 high and a section header built from the
                    // region name. Inside the prepayment category itself, or with no category, no
                    // header is added.
                    models.addAll(
                        0,
                        listOf(
                            SeparatorLine(
                                separatorHeight = 8
                            ).apply {
                                composeSeparatorColor = BabiColorPalette.grey100
                            },
                            SectionHeader(
                                "section.header",
                                title = "${StringUtil.toRegionTitle(region.name)} 인기 미리결제 이벤트"
                            ),
                        )
                    )
                }

                appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                updateTotalCount(response.body())
            },
            failureHandler = {
                failureHandler?.run()
                NetworkErrorHelper.handleError(it)
            },
            endHandler = endHandler,
        )
    }

    /**
     * Loads one page of region events. firstVisitEvents is the block from fetchFirstVisitEvents
     * and is placed only on the first page.
     */
    private fun fetchRegionEvents(
        firstVisitEvents: List<Model>,
        startHandler: Runnable?,
        completeHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val region = _eventUiState.value.pageState.region ?: return
        val queryMap = ProxyRetrofitQueryMap(getQueryParams())
        val api = if (hasNextPage()) {
            DataRequestService.api().getUrl(nextLink, queryMap)
        } else {
            DataRequestService.api().getUrl("region_groups/${region.id}/events", queryMap)
        }

        // Same capture as in fetchPrepaymentEvents; the later hasNextPage() call is qualified so
        // that it reads the paging state after this page is appended.
        val hasNextPage = hasNextPage()
        this.api = request(
            api = api,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(completeHandler)

                if (!hasNextPage && dataList.isEmpty() && sendableAmplitudeEvent) {
                    // The tracker call is stored for the UI rather than sent here, and only for
                    // the first page while sendableAmplitudeEvent is true.
                    sendEventTracker.value = {
                        EventTracker.shared.sendEventMainCategoryFilterSelect(
                            serviceType,
                            _eventUiState.value.pageCategory.currentCategory?.name
                        )

                        sendMainEventTab()
                    }
                }

                sendableAmplitudeEvent = true

                val models = parseModels(response.body()).toMutableList()
                if (dataList.isEmpty() && firstVisitEvents.isNotEmpty()) {
                    // Only while the list is still empty, that is, on the first page.
                    models.addAll(0, firstVisitEvents)
                }

                if (dataList.isEmpty() && models.isNotEmpty() && region.isCurrentRegion) {
                    // The current-region callout is a copy of the region with its type changed,
                    // placed above everything else; it needs at least one model, so an empty first
                    // page shows no callout. Example: a two-event first-visit block and ten region
                    // events give the callout, separator, header, two visit events and ten events,
                    // 15 rows.
                    models.add(0, region.copy().apply { type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type })
                }
                val isEmptyAll = dataList.isEmpty() && models.isEmpty()

                appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                updateTotalCount(response.body())

                // Once the last page of the unfiltered "0" category is loaded, prepayment events follow
                isLoadOtherContents = !this@RegionEventTreatmentsComposeViewModel.hasNextPage() && eventUiState.value.pageFilter.selectedFilters.excludePopularSortFilter().isEmpty() && _eventUiState.value.pageCategory.currentCategory?.id == "0"
                if (isLoadOtherContents) {
                    // completeHandler is null because runCallback already ran it for this
                    // response.
                    fetchPrepaymentEvents(
                        startHandler = startHandler,
                        completeHandler = null,
                        failureHandler = failureHandler,
                        endHandler = {
                            runCallback(endHandler)
                            if (isEmptyAll && dataList.isNotEmpty()) {
                                // If this first page had no rows of its own but the prepayment
                                // page added some, an empty-state cell goes to the top so the
                                // missing region events are still shown as such.
                                val empty = Empty(
                                    title = "현재 해당 이벤트가 없어요",
                                    viewHeight = 160,
                                ).apply {
                                    type = "empty.cell.region"
                                    composeIcon = R.drawable.icon_caution_large
                                    composeIconColor = BabiColorPalette.grey400
                                    composeViewHeight = 160.dp
                                }
                                insertDataListAt(0, mutableListOf(empty))
                            }
                        }
                    )
                }
            },
            failureHandler = {
                failureHandler?.run()
                NetworkErrorHelper.handleError(it)
            },
            endHandler = endHandler,
        )
    }

    /**
     * Cancels any running page request, then routes. The prepayment category, or a list already
     * past its last "0"-category page, pages through prepayment events. Otherwise the first-visit
     * block is loaded or skipped, and region events follow in its callback.
     */
    override fun getDataList(
        startHandler: Runnable?,
        completeHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        api?.let { cancelRequest(it) }

        val currentCategory = _eventUiState.value.pageCategory.currentCategory
        if (currentCategory?.isPrepaymentEventCategory == true || isLoadOtherContents) {
            fetchPrepaymentEvents(
                startHandler = startHandler,
                completeHandler = completeHandler,
                failureHandler = failureHandler,
                endHandler = endHandler,
            )
        } else {
            fetchFirstVisitEvents(
                successHandler = {
                    fetchRegionEvents(
                        firstVisitEvents = it,
                        startHandler = startHandler,
                        completeHandler = completeHandler,
                        failureHandler = failureHandler,
                        endHandler = endHandler
                    )
                }
            )
        }
    }

    /**
     * Builds the filter list a deep link asks for. A recognised sort parameter becomes the first
     * filter, under the prepayment sort key when the link's category is prepayment_event, and
     * replaces any selected filter with that key. An empty link, no sort parameter or an unknown
     * sort value returns the selected filters unchanged. Example: selected [sort X, price P] with
     * a link whose sort maps to Y gives [sort Y, price P].
     */
    fun getFiltersByScheme(scheme: String): List<FilterDataV6> {
        val selectedFilters = _eventUiState.value.pageFilter.selectedFilters

        if (scheme.isEmpty()) {
            return selectedFilters
        }

        val schemeUri = scheme.toUri()
        val sortValue = schemeUri.getQueryParameter("sort") ?: return selectedFilters
        val sortFilter = FilterType.Sort.Type.from(sortValue) ?: return selectedFilters

        val key = if (getCategoryIdByScheme(scheme) == "prepayment_event") FilterDataV6.Key.PREPAYMENT_EVENT_SORT else FilterDataV6.Key.SORT
        return listOf(
            FilterDataV6(
                key = key,
                value = sortFilter.key,
                historyName = sortFilter.text
            )
        ) + selectedFilters.filter { it.key != key }
    }

    /**
     * Resets both flags before the base refresh, so the reload starts again at the first-visit
     * block and the region events.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        isLoadOtherContents = false
        isLoadedFirstVisitEvents = false
        super.refresh(startHandler, endHandler)
    }

    /**
     * The two lists differ only in PAYMENT versus REVIEW_COUNT. Prepayment sort offers PAYMENT,
     * and regular sort offers REVIEW_COUNT.
     */
    private fun getSortFilter(eventCategory: FavoriteCategory?): FilterType {
        return when {
            // A null category falls to the regular sort list.
            eventCategory?.isPrepaymentEventCategory == true -> {
                FilterType.PrepaymentEventSort(
                    types = listOf(
                        FilterType.Sort.Type.POPULAR,
                        FilterType.Sort.Type.RECENT,
                        FilterType.Sort.Type.MAX_SCORE,
                        FilterType.Sort.Type.PAYMENT,
                        FilterType.Sort.Type.LOW_PRICE,
                        FilterType.Sort.Type.HIGH_PRICE,
                    )
                )
            }

            else -> {
                FilterType.Sort(
                    types = listOf(
                        FilterType.Sort.Type.POPULAR,
                        FilterType.Sort.Type.RECENT,
                        FilterType.Sort.Type.MAX_SCORE,
                        FilterType.Sort.Type.REVIEW_COUNT,
                        FilterType.Sort.Type.LOW_PRICE,
                        FilterType.Sort.Type.HIGH_PRICE,
                    )
                )
            }
        }
    }

    /**
     * Builds the filter sheet for the current category; with no category the list is empty, and
     * every selected filter is then dropped from requests. Example: a regular category in region
     * "7" gives sort, beauty problem and price; the prepayment category in region "0" gives
     * prepayment sort, locations, price, body parts, feature and operating time.
     */
    private fun getDefaultFilters(): List<FilterType> {
        val eventCategory = _eventUiState.value.pageCategory.currentCategory ?: return emptyList()
        val region = _eventUiState.value.pageState.region

        val filters = mutableListOf<FilterType>()
        filters.add(getSortFilter(eventCategory))
        val isPrepaymentEventCategory = eventCategory.isPrepaymentEventCategory

        if (!isPrepaymentEventCategory) {
            filters.add(FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
        }

        // Only a region with id "0" offers the locations filter.
        if (region?.id == "0") {
            filters.add(FilterType.Locations())
        }

        filters.add(FilterType.Price())

        filters.addAll(
            when {
                eventCategory.isPrepaymentEventCategory -> {
                    listOf(
                        FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT),
                        FilterType.Feature(),
                        FilterType.OperatingTime()
                    )
                }

                else -> {
                    emptyList()
                }
            }
        )

        return filters
    }

    /**
     * Keeps the selected filters whose key is among the keys of allFilters, so filters left over
     * from an earlier category are not sent. The key list is rebuilt for each filter.
     */
    private fun getAvailableSelectedFilters(selectedFilters: List<FilterDataV6>): List<FilterDataV6> {
       return selectedFilters.filter {
            eventUiState.value.pageFilter.allFilters.flatMap { it.toFilterDataV6Key() }.contains(it.key)
        }
    }

    /**
     * Later putAll calls overwrite earlier keys, so base filters win over selected filters with
     * the same parameter name. category_id is always the current category, or "0" when none is
     * set. Base location filters with value "0" are left out, and filterNotNull gives the non-null
     * map the request takes.
     */
    private fun getQueryParams(): Map<String, Any> {
        val queryMap = hashMapOf<String, Any?>(
            "service" to this@RegionEventTreatmentsComposeViewModel.serviceType.name,
            "event_activity" to this@RegionEventTreatmentsComposeViewModel.eventActivity
        )

        queryMap.putAll(getAvailableSelectedFilters(_eventUiState.value.pageFilter.selectedFilters.convertSortValueIfRegion(true)).toParams())
        queryMap.putAll(baseFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" }.toParams())

        val currentCategory = _eventUiState.value.pageCategory.currentCategory
        val eventCategoryId = currentCategory?.id ?: "0"
        queryMap.putAll(mapOf("category_id" to eventCategoryId))

        return queryMap.filterNotNull()
    }

    /**
     * Prepayment requests always use category_id "0" and send no service parameter, while
     * eventActivity is renamed for the two launcher values. Example: "home_launcher_region_event"
     * becomes "home_launcher_region_prepayment_event" in the prepayment category and
     * "region_prepayment_event_preview" when appended below regular events; other values pass
     * through.
     */
    private fun getPrepaymentQueryParams(): Map<String, Any> {
        val currentCategory = _eventUiState.value.pageCategory.currentCategory
        val eventActivity = if (currentCategory?.isPrepaymentEventCategory == true) {
            when(this@RegionEventTreatmentsComposeViewModel.eventActivity) {
                "region_launcher_region_event" -> "region_launcher_region_prepayment_event"
                "home_launcher_region_event" -> "home_launcher_region_prepayment_event"
                else -> this@RegionEventTreatmentsComposeViewModel.eventActivity
            }
        } else {
            if (this@RegionEventTreatmentsComposeViewModel.eventActivity == "region_launcher_region_event" || this@RegionEventTreatmentsComposeViewModel.eventActivity == "home_launcher_region_event") {
                "region_prepayment_event_preview"
            } else {
                this@RegionEventTreatmentsComposeViewModel.eventActivity
            }
        }

        val queryMap = hashMapOf<String, Any?>(
            "event_activity" to eventActivity
        )

        queryMap.putAll(getAvailableSelectedFilters(_eventUiState.value.pageFilter.selectedFilters.convertSortValueIfRegion(true)).toParams())
        queryMap.putAll(baseFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" }.toParams())
        queryMap.putAll(mapOf("category_id" to "0"))

        return queryMap.filterNotNull()
    }

    /**
     * Same filter handling as getQueryParams, but sort and size are written last, so any selected
     * sort is replaced by random and two events are asked for.
     */
    private fun getFirstVisitEventQueryParams(): Map<String, Any> {
        val queryMap = hashMapOf<String, Any?>(
            "service" to this@RegionEventTreatmentsComposeViewModel.serviceType.name,
            "event_activity" to "region_first_visit_preview"
        )

        queryMap.putAll(getAvailableSelectedFilters(_eventUiState.value.pageFilter.selectedFilters.convertSortValueIfRegion(true)).toParams())
        queryMap.putAll(baseFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" }.toParams())

        val currentCategory = _eventUiState.value.pageCategory.currentCategory
        val eventCategoryId = currentCategory?.id ?: "0"
        queryMap.putAll(mapOf("category_id" to eventCategoryId))
        queryMap.putAll(mapOf("sort" to "random", "size" to "2"))

        return queryMap.filterNotNull()
    }

    /**
     * Builds the tracker payload from the selected filters, using each filter's historyName and an
     * empty string where it is null; the exhibitions key depends on whether the category is the
     * prepayment one. Returns without sending when no category is set.
     */
    private fun sendMainEventTab() {
        val currentCategory = _eventUiState.value.pageCategory.currentCategory ?: return
        val selectedFilters = eventUiState.value.pageFilter.selectedFilters

        val exhibitionsFilter = (if (currentCategory.isPrepaymentEventCategory) {
            selectedFilters.filter { it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS }
        } else {
            selectedFilters.filter { it.key == FilterDataV6.Key.EXHIBITIONS }
        }).map { it.historyName ?: "" }
        val sortFilter = selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }?.historyName ?: ""
        val regionFilter = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName ?: "" }
        val beautyProblemFilter = selectedFilters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.historyName ?: "" }
        // An empty or null referrerType falls back to the tab title of MY_REGION.
        val tabName = if (referrerType.isNullOrEmpty().not()) {
            referrerType
        } else {
            AppServiceType.Type.MY_REGION.tabTitle
        }
        EventTracker.shared.sendMainEventTab(serviceType,
            currentCategory,
            exhibitionsFilter,
            categoryName = currentCategory.isPrepaymentEventCategory,
            sortFilter = sortFilter,
            regionFilter = regionFilter,
            serviceFilter = beautyProblemFilter,
            tabName = tabName,
            region = _eventUiState.value.pageState.region?.name,
            region_Id = _eventUiState.value.pageState.region?.id
        )
    }

    /**
     * Clearing both caches lets fetchEventCategories pass its early return and request again. The
     * empty emission leaves a selected category in place, because updateEventCategories keeps the
     * current one. The subscription is disposed with compositeSubscription.
     */
    private fun subscribeFavoriteCategoriesChanged() {
        AppServiceType.favoriteCategoriesChanged.asObservable().subscribe {
            _eventCategories.value = emptyList()
            _homeEventCategories.value = emptyList()
            fetchEventCategories()
        }.addDisposable(compositeSubscription)
    }

    /**
     * A changed favorite region reloads the list with the refresh indicator, the same way a
     * category or filter change does.
     */
    private fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged.subscribe {
            refresh(
                startHandler = {
                    composeRefreshState.value = true
                },
                endHandler = {
                    composeRefreshState.value = false
                }
            )
        }.addDisposable(compositeSubscription)
    }

    /**
     * Only "region_home_main_popular" maps to a sub-category activity; every other value, null
     * included, gives null.
     */
    fun getSubCategoriesEventActivity(): String? {
        return when (eventActivity) {
            "region_home_main_popular" -> "region_home_list"
            else -> null
        }
    }

    /**
     * Live in the companion, so they are shared by all instances and outlive each view model;
     * categories are fetched once per entry point until cleared.
     */
    companion object {
        private val _homeEventCategories = MutableStateFlow<List<FavoriteCategory>>(emptyList())
        private val _eventCategories = MutableStateFlow<List<FavoriteCategory>>(emptyList())
    }
}
