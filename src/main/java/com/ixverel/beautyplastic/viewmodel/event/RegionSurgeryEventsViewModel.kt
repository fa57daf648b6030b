/*
 * Loads a region's event list for a list screen, page by page, and keeps the sort and category
 * selections that shape each request. onLoadCallbacks fetches the first page through
 * GetRegionEventListUseCase, and loadNextPage follows nextPageLink through GetPagedListUseCase;
 * both append to the inherited items. setFilters and applyFilters change the stored selection and
 * call refresh. Every request is built by buildRequestParams from filters and selectedCategory at
 * the moment it is made. The same state also feeds the impression navigation snapshot in
 * defaultConfig and the tracking calls, and the Factory companion wires both use cases to one API
 * service.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetRegionEventListUseCase
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.normalizeScoreSort
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.view.dialog.toQueryParams
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.core.ModelBinder
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import network.ApiServiceFactory
import app.ui.CollectionUtils

/**
 * When isLocationEventList is true, an EventTrackingHandler is added after the caller's binders
 * before they reach DataListViewModel; otherwise the binders pass through unchanged.
 */
class RegionSurgeryEventsViewModel(
    isFromMain: Boolean,
    region: Region? = null,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    private val mandatoryFilters: List<FilterDataV6> = emptyList(),
    private val eventActivity: String? = null,

    /**
     * event 로케이션에서 접근했을 경우 true
     */
    private val isLocationEventList: Boolean = false,
    override val serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY,
    private val getRegionEventListUseCase: GetRegionEventListUseCase,
    private val getPagedListUseCase: GetPagedListUseCase,
) : DataListViewModel(
    if (isLocationEventList) customBinders + EventTrackingHandler() else customBinders
), CategoryFilterHost {

    /**
     * Current FilterDataV6 selection. It is replaced only through setFilters, and read by
     * buildRequestParams, defaultConfig and trackCurrentFilters.
     */
    private var filters = emptyList<FilterDataV6>()

    /**
     * Holds isFromMain and the region; this region is the one that every request, impression
     * snapshot and tracking call reads.
     */
    private val _options = MutableStateFlow(
        EventUiState(
            pageState = EventUiState.PageState(
                isFromMain = isFromMain,
                region = region,
            ),
        )
    )
    override val options: StateFlow<EventUiState> = _options


    /**
     * Shared flag behind both hasFilters and setLoading: setLoading writes it, hasFilters reads
     * it, and onLoadCallbacks sets it to true after each successful non-null first-page result.
     */
    private var isFirst = true

    override fun hasFilters(): Boolean {
        return isFirst
    }

    override fun setLoading(isLoading: Boolean) {
        isFirst = isLoading
    }


    /**
     * 카테고리 선택 정보
     */
    override var selectedCategory: CategoryViewModel.UiState.SelectedCategories? = null

    /**
     * Holds a deferred action for the host to run; onLoadCallbacks puts a lambda here that tracks
     * the category selection when a load finds the list empty.
     */
    override val events: MutableStateFlow<(() -> Unit)?> = MutableStateFlow(null)

    // The list goes back to its first item after each filter reload.
    override val scrollToIndexEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * Returns without launching when the page state has no region, so none of the four callbacks
     * run. Otherwise start runs first, success runs before the result is processed, failure runs
     * on any exception from the fetch, and finish runs after either.
     */
    override fun onLoadCallbacks(start: Runnable?, success: Runnable?, failure: Runnable?, finish: Runnable?) {
        val r = _options.value.pageState.region ?: return
        launch("FETCH LIST") {
            runCallback(start)
            // hasNextPage() is read before the request, so the nextPageLink assignment further
            // down cannot affect this value.
            val isFirstPage = hasNextPage()
            kotlin.runCatching {
                getRegionEventListUseCase.fetchRegionEvents(r.id, buildRequestParams())
            }.onSuccess {
                runCallback(success)
                // A null result skips the rest of the success handling, so nextPageLink keeps its
                // previous value.
                it ?: return@onSuccess
                val list = it.items.filterIsInstance<Model>()
                val next = it.nextLink
                // 이벤트가 없을 때
                if (!isFirstPage && items.isEmpty() && hasFilters()) {
                    // Fires only when hasNextPage() was false, nothing had been loaded before this
                    // page, and isFirst is true; the lambda calls trackCategorySelection once the
                    // host invokes it.
                    events.value = {
                        trackCategorySelection()
                    }
                }
                // Sets isFirst to true, so hasFilters() reports true for the next load's
                // empty-list check.
                setLoading(true)

                // A callout cell, built from r.copy() with its type set to
                // CELL_CURRENT_REGION_CALLOUT, goes in front only when the list is empty, the page
                // has items and the region is the current region. Example: items empty, three
                // events returned and isCurrentRegion true give four models with the callout
                // first. If items already exist, the three events are appended alone.
                val merged = (if (items.isEmpty() && list.isNotEmpty() && r.isCurrentRegion) {
                    listOf<Model>(r.copy().also {
                        it.type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type
                    })
                } else listOf()) + list
                appendData(makeSpaceDataList(merged.toMutableList()))
                // A non-null result always overwrites the link, so a null nextLink here ends
                // paging in loadNextPage.
                nextPageLink = next
            }.onFailure {
                runCallback(failure)
            }
            runCallback(finish)
        }
    }

    /**
     * Only the eventActivity value region_home_main_popular maps to a title; any other value,
     * including null, yields null.
     */
    override val title: String?
        get() {
            return when (eventActivity) {
                "region_home_main_popular" -> {
                    "region_home_list"
                }

                else -> null
            }
        }


    private var currentFilter: List<FilterType> = emptyList()

    /**
     * Keeps the FilterType list for defaultConfig only; request parameters come from filters, not
     * from this list. The reload passes one lambda that sets boolState to true and one that sets
     * it to false.
     */
    override fun applyFilters(filters: List<FilterType>) {
        currentFilter = filters
        refresh({ boolState.value = true }, { boolState.value = false })
    }

    /**
     * Builds the impression section and default navigation from the current region, category and
     * filter state, so it reflects whatever was selected at call time.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        val r = _options.value.pageState.region
        val f = currentFilter.toQueryParams(filters.normalizeScoreSort(true))
            .let { params ->
                if (isLocationEventList) {
                    // For the location list, the generic order_filter is replaced by the SORT
                    // filter's historyName, or by the POPULAR text when no SORT filter is
                    // selected. removeNullValues drops location_name when there is no region.
                    params - "order_filter" + CollectionUtils.removeNullValues(
                        mapOf<String, Any?>(
                            "service" to serviceType.name.lowercase(Locale.ROOT),
                            "location_name" to r?.name,
                            "order_filter" to (
                                filters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName
                                    ?: FilterType.Sort.Type.POPULAR.text
                                ),
                        )
                    )
                } else params
            }
        // Entries in f are added after the category map, so a key present in both takes f's value.
        val base = (if (isLocationEventList) UblNavigation.MAIN_EVENT_LOCATION else UblNavigation.SURGERY_EVENT)
            .snapshot(
                CollectionUtils.removeNullValues(
                    mapOf<String, Any?>(
                        "location_id" to r?.id,
                        "main_category" to serviceType.tabTitle,
                        "mid_category" to selectedCategory?.first?.name,
                        "sub_category" to selectedCategory?.second?.name,
                        "tag_category" to selectedCategory?.third?.name,
                    )
                ) + f
            )
        // The section title is the region name followed by a fixed suffix.
        return ImpressionInjectionConfig(
            SectionStrategy.Fixed(
                "${r?.name} 인기 이벤트"
            ),
            defaultNavigation = base,
        )
    }

    /**
     * Returns the category_id query parameter of the scheme, not a display title;
     * getFiltersForScheme compares it with prepayment_event.
     */
    override fun getSchemeTitle(scheme: String): String? {
        return scheme.parseUri().getQueryParameter("category_id")
    }

    /**
     * When no link is left, the callback runs at once and no request is made.
     */
    override fun loadNextPage(r: Runnable?) {
        val s = nextPageLink
        if (s.isNullOrEmpty()) {
            runCallback(r)
            return
        }
        // Parameters are built before launching, so they capture the filters and category as they
        // are at call time.
        val t = buildRequestParams()
        launch("FETCH LIST") {
            kotlin.runCatching {
                getPagedListUseCase(s, t)
            }.onSuccess {
                // A null result appends an empty list and sets nextPageLink to null, which stops
                // further paging. The previous last item is passed so that spacing continues from
                // it.
                appendData(
                    makeSpaceDataList(
                        (it?.items ?: emptyList()).filterIsInstance<Model>(),
                        items.lastOrNull()
                    )
                )
                nextPageLink = it?.nextLink
            }
            // Runs after success or failure. A failed request leaves nextPageLink as it was, so
            // the same page can be requested again.
            runCallback(r)
        }
    }

    /**
     * Only stores the selection; no reload is started here, so the new category applies to the
     * next request.
     */
    override fun selectCategory(category: CategoryViewModel.UiState.SelectedCategories) {
        if (selectedCategory == category) return
        selectedCategory = category
    }

    /**
     * 스킴의 sort 파라미터가 있으면 해당 정렬 필터로 교체
     */
    override fun getFiltersForScheme(scheme: String, currentSelected: List<FilterDataV6>): List<FilterDataV6> {
        // An empty scheme returns the current selection untouched, without parsing.
        when (scheme.isEmpty()) {
            true -> return currentSelected
            else -> Unit
        }
        val q = scheme.parseUri().getQueryParameter("sort")
        val filter = q?.run {
            val sort = FilterType.Sort.Type.findByKey(this)
            if (sort != null) {
                // The sort goes under PREPAYMENT_EVENT_SORT only when the scheme's category_id is
                // prepayment_event; otherwise it goes under SORT.
                val key = when (getSchemeTitle(scheme) == "prepayment_event") {
                    true -> FilterDataV6.Key.PREPAYMENT_EVENT_SORT
                    false -> FilterDataV6.Key.SORT
                }
                // The scheme's sort is placed first, and every earlier filter with the same key is
                // dropped. Example: a known sort X with current [SORT:old, LOCATIONS:a] gives
                // [SORT:X, LOCATIONS:a]. An unknown sort value or a missing sort parameter leaves
                // currentSelected as it is.
                listOf(FilterDataV6(key, sort.key, sort.text)) +
                        currentSelected.filter { it.key != key }
            } else {
                currentSelected
            }
        } ?: currentSelected
        return filter
    }

    override fun setFilters(filters: List<FilterDataV6>) {
        // An equal list is ignored, so applying the same selection again neither reloads nor
        // scrolls.
        if (this.filters == filters) return
        this.filters = filters
        refresh({ boolState.value = true }, { boolState.value = false })
        // tryEmit does not suspend; the one-slot extra buffer lets the scroll request be emitted
        // while a collector is busy.
        scrollToIndexEvent.tryEmit(0)
    }

    /**
     * categoryId falls back to "0" through orElseIfBlank when no deepest category id is available.
     * The filter list passes through normalizeScoreSort(true) as in defaultConfig, and
     * eventPayment is always null here.
     */
    private fun buildRequestParams(): GetRegionEventListUseCase.RegionEventListRequest {
        return GetRegionEventListUseCase.RegionEventListRequest(
            categoryId = selectedCategory?.deepest?.id.orElseIfBlank { "0" },
            serviceTypeName = serviceType.name,
            eventActivity = eventActivity,
            selectedFilters = filters.normalizeScoreSort(true).toQueryMap(),
            eventPayment = null
        )
    }

    private fun trackCategorySelection() {
        EventTracker.trackTabSelected(serviceType, selectedCategory?.first?.name)
        trackCurrentFilters()
    }

    /**
     * Groups the selection by key for tracking. Exhibitions, locations and beauty problems become
     * lists of historyName, with null names turned into empty strings, and the sort falls back to
     * the POPULAR text when none is selected. The first category level is always the service tab
     * title.
     */
    private fun trackCurrentFilters() {
        val exhibition =
            filters.filter { it.key == FilterDataV6.Key.EXHIBITIONS }.map { it.historyName.orEmpty() }
        val order =
            filters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName ?: FilterType.Sort.Type.POPULAR.text
        val regionFilters =
            filters.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName.orEmpty() }
        val beautyFilters =
            filters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.historyName.orEmpty() }
        val location = AppServiceType.Type.MY_REGION.tabTitle
        val regionId = _options.value.pageState.region?.id
        val regionName = _options.value.pageState.region?.name
        EventTracker.trackFilterList(
            serviceType = serviceType,
            firstCategory = FavoriteCategory().apply {
                name = serviceType.tabTitle
            },
            secondCategory = selectedCategory?.first,
            thirdCategory = selectedCategory?.second,
            forthCategory = selectedCategory?.third,
            exhibition = exhibition,
            sort = order,
            selectedRegions = regionFilters,
            selectedBeautyProblems = beautyFilters,
            locationFilter = location,
            selectedRegion = regionName,
            regionKey = regionId,
            isLocationList = isLocationEventList,
        )
    }

    companion object Factory {

        /**
         * Returns a factory whose single initializer builds the view model from these arguments;
         * binders, mandatory filters and service type keep their constructor defaults.
         */
        fun buildInitializer(
            region: Region? = null,
            isFromMain: Boolean = false,
            eventActivity: String? = null,
            isLocationEventList: Boolean = false,
        ): ViewModelProvider.Factory =
            InitializerViewModelFactoryBuilder().apply {
                addInitializer(RegionSurgeryEventsViewModel::class) { createViewModel(
                    isFromMain,
                    region,
                    eventActivity,
                    isLocationEventList,
                    this,
                ) }
            }.build()

        private fun createViewModel(
            isFromMain: Boolean,
            region: Region?,
            eventActivity: String?,
            isLocationEventList: Boolean,
            initializer: CreationExtras,
        ): RegionSurgeryEventsViewModel {
            // Both use cases share this one API service instance, which is created anew for each
            // view model.
            val api = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            val eventListUseCase = GetRegionEventListUseCase(api)
            val pagedUseCase = GetPagedListUseCase(api)
            return RegionSurgeryEventsViewModel(
                isFromMain = isFromMain,
                region = region,
                eventActivity = eventActivity,
                isLocationEventList = isLocationEventList,
                getRegionEventListUseCase = eventListUseCase,
                getPagedListUseCase = pagedUseCase,
            )
        }
    }
}
