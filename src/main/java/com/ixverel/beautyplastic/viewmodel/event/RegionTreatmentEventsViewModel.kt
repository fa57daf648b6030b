/*
 * Loads a paged list of event items for one region, filtered by the selected category and filter
 * chips. getDataList either loads prepayment events directly or first asks for a one-time
 * first-visit section and then region events. When region events run out on category "0" with no
 * filters beyond the popular sort, fetchRegionEvents goes on to append prepayment events, and
 * later getDataList calls go straight to prepayment events. currentCategory, selectedFilters,
 * filterTypes and the calloutShown and firstVisitRequested flags are shared by every request
 * builder; refresh clears the two flags. A category must be selected before getDataList loads
 * anything; nextPage then follows nextPageLink with the current region request parameters.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetFirstVisitEventListUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetPrepaymentEventListUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetRegionEventListUseCase
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.normalizeScoreSort
import com.ixverel.beautyplastic.view.dialog.removePopularSort
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.view.dialog.toQueryParams
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.DiffItem
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import impressions.UblImpressionContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import network.ApiServiceFactory
import app.resources3.DrawableRes
import app.ui.removeNullValues
import app.ui.CollectionUtils

/**
 * When isLocationEventList is true, an EventTrackingHandler is appended after the given
 * customBinders before they reach the base class.
 */
class RegionTreatmentEventsViewModel(
    isFromMain: Boolean,
    region: Region? = null,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    private val mandatoryFilters: List<FilterDataV6> = emptyList(),
    private val referrerType: String? = null,
    private val eventActivity: String? = null,
    private val isLocationEventList: Boolean = false,
    override val serviceType: AppServiceType.Type = AppServiceType.Type.TREATMENTS,
    private val getRegionEventListUseCase: GetRegionEventListUseCase,
    private val getFirstVisitEventListUseCase: GetFirstVisitEventListUseCase,
    private val getPrepaymentEventListUseCase: GetPrepaymentEventListUseCase,
    private val getPagedListUseCase: GetPagedListUseCase
) : DataListViewModel(
    if (isLocationEventList) customBinders + EventTrackingHandler() else customBinders
), CategoryFilterHost {

    /**
     * Holds the page state built from isFromMain and region. Every fetch reads the region from
     * here and stops early when it is null. The same flow is exposed read-only as options.
     */
    private val regionState = MutableStateFlow(EventUiState(EventUiState.PageState(isFromMain, region)))
    override val options: StateFlow<EventUiState> = regionState

    /**
     * hasFilters reports this flag, not whether any filter is set. fetchRegionEvents sets it back
     * to true after each successful response, so it is false only between an outside
     * setLoading(false) call and the next region response.
     */
    private var isLoading = true

    /**
     * fetchRegionEvents stores a tracking lambda here on the first page of an empty list.
     */
    override val events: MutableStateFlow<(() -> Unit)?> = MutableStateFlow(null)

    // The list goes back to its first item after each filter reload.
    override val scrollToIndexEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * While this is null, getDataList returns without launching a request or running any handler.
     */
    private var currentCategory: CategoryViewModel.UiState.SelectedCategories? = null

    /**
     * Once true, getDataList skips region events and loads prepayment pages only. It is recomputed
     * after each region response and cleared by refresh.
     */
    private var calloutShown = false
    /**
     * Set before the first-visit request is sent, so that section is asked for at most once
     * between refreshes, even when the request fails.
     */
    private var firstVisitRequested = false

    /**
     * Supplies the allowed filter keys: filterByFilterTypes drops any selected filter whose key is
     * not listed here, so an empty list drops every selected filter.
     */
    private var filterTypes: List<FilterType> = emptyList()
    private var selectedFilters: List<FilterDataV6> = emptyList()

    /**
     * Passes the four handlers through to whichever fetch runs. Nothing runs, not even
     * startHandler, when no category is selected.
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val category = currentCategory?.deepest ?: return
        launch("FETCH LIST") {
            if (category.isPrepaymentCategory || calloutShown) {
                fetchPrepaymentEvents(startHandler, successHandler, failureHandler, endHandler)
            } else {
                // Fetched before the region page so it can be placed at the top of an empty list;
                // this returns null when it is not wanted.
                val firstVisitEvents = fetchFirstVisitEvents()
                fetchRegionEvents(firstVisitEvents, startHandler, successHandler, failureHandler, endHandler)
            }
        }
    }

    /**
     * Flags are cleared before the base refresh reloads, so the new list starts again from region
     * events and may show the first-visit section again.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        calloutShown = false
        firstVisitRequested = false
        super.refresh(startHandler, endHandler)
    }

    override fun hasFilters(): Boolean = isLoading

    override fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    override val title: String? get() {
        return if (eventActivity == "region_home_main_popular") "region_home_list" else null
    }

    override val selectedCategory: CategoryViewModel.UiState.SelectedCategories? get() = currentCategory

    /**
     * Selecting the same category again does nothing; otherwise the category is stored through
     * deselectCategory. No reload is started here.
     */
    override fun selectCategory(category: CategoryViewModel.UiState.SelectedCategories) {
        if (currentCategory == category) return
        deselectCategory(category)
    }

    /**
     * Replaces the current category with the one given rather than clearing it.
     */
    override fun deselectCategory(categories: CategoryViewModel.UiState.SelectedCategories) {
        currentCategory = categories
    }

    /**
     * Each call replaces the allowed filter types and reloads, with boolState set to true at the
     * start and back to false at the end of the reload.
     */
    override fun applyFilters(filters: List<FilterType>) {
        filterTypes = filters
        refresh(
            { showLoadingOnFilter() },
            { hideLoadingOnFilter() }
        )
    }

    /**
     * An equal list is ignored. Otherwise the list reloads, and 0 is emitted without suspending so
     * the list scrolls back to its top.
     */
    override fun setFilters(filters: List<FilterDataV6>) {
        if (selectedFilters == filters) return
        selectedFilters = filters
        refresh(
            { showLoadingOnSort() },
            { hideLoadingOnSort() }
        )
        scrollToIndexEvent.tryEmit(0)
    }

    /**
     * Shared by getDataList and by the chain from fetchRegionEvents. A null region returns before
     * any handler runs.
     */
    private suspend fun fetchPrepaymentEvents(onCallRequireNextPageStart: Runnable?, onCallRequireNextPageSuccess: Runnable?, onCallRequireNextPageFail: Runnable?, onCallRequireNextPageEnd: Runnable?) {
        val region = regionState.value.pageState.region ?: return
        val category = currentCategory?.deepest
        // The query is built from the normalized selected filters narrowed to the allowed keys,
        // plus the mandatory filters. A mandatory locations filter with value "0" is left out.
        val selected = filterByFilterTypes(selectedFilters.normalizeScoreSort(true)).toQueryMap().plus(
            mandatoryFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" }.toQueryMap()
        )

        runCallback(onCallRequireNextPageStart)

        // Read before the request, so it tells whether this call loads a later page rather than
        // the first one.
        val hasNextPage = hasNextPage()

        runCatching {
            // The pseudo category "prepayment_event" is sent as "0", and a blank or missing id
            // also falls back to "0".
            val categoryId = if (category?.id == "prepayment_event") "0" else category?.id.orElseIfBlank { fallbackCategoryId() }
            val activity = resolvePrepaymentEventActivity()
            getPrepaymentEventListUseCase.fetchPrepaymentEvents(region.id, activity.orEmpty(), categoryId, selected)
        }.onSuccess { response ->
            runCallback(onCallRequireNextPageSuccess)
            // A null response runs the end handler and returns from the whole function, so the end
            // handler after the catch block does not run a second time.
            if (response == null) {
                runCallback(onCallRequireNextPageEnd)
                return
            }
            val newItems = response.items.filterIsInstance<Model>().toMutableList()

            // Only when there is no next-page link and new items arrived, and only for a
            // non-prepayment category, a separator line and a header are put above the prepayment
            // items. This is how they look when appended below region events.
            if (!hasNextPage && newItems.isNotEmpty()) {
                val isChildCategory = category != null && !category.isPrepaymentCategory
                if (isChildCategory) {
                    val line = SeparatorLine(8)
                    line.composeSeparatorColor = SemanticColorToken.Divider.default
                    val header = SectionHeader("section.header", "${FormatUtils.trimRegionPath(region.name)} 인기 앱결제 이벤트")
                    newItems.addAll(0, listOf(line, header))
                }
            }

            // The current last item is passed along with the new items when they are added.
            addAll(makeSpaceDataList(newItems, items.lastOrNull()))
            nextPageLink = response.nextLink
        }.onFailure {
            runCallback(onCallRequireNextPageFail)
        }

        // Reached after success and after failure; the null-response path has already returned.
        runCallback(onCallRequireNextPageEnd)
    }

    private fun fallbackCategoryId(): String = "0"

    /**
     * Reached only when the category is not a prepayment one and calloutShown is false. A null
     * region returns before any handler runs.
     */
    private suspend fun fetchRegionEvents(firstVisitEvents: Model? = null, onCallRequireNextPageStart: Runnable?, onCallRequireNextPageSuccess: Runnable?, onCallRequireNextPageFail: Runnable?, onCallRequireNextPageEnd: Runnable?) {
        val region = regionState.value.pageState.region ?: return

        runCallback(onCallRequireNextPageStart)
        val loadingNextPage = hasNextPage()

        runCatching {
            getRegionEventListUseCase.fetchRegionEvents(region.id, buildRegionEventListParams())
        }.onSuccess { response ->
            runCallback(onCallRequireNextPageSuccess)
            if (response == null) {
                runCallback(onCallRequireNextPageEnd)
                return
            }
            val newItems = response.items.filterIsInstance<Model>().toMutableList()
            val newPageLink = response.nextLink
            // The category and filter tracking lambda is queued only for the first page of an
            // empty list, and only while the isLoading flag is true.
            if (!loadingNextPage && items.isEmpty() && hasFilters()) {
                events.value = { trackCategorySelected() }
            }
            setLoading(true)

            // The first-visit section goes only onto an empty list, that is, the first page after
            // a refresh.
            if (items.isEmpty() && firstVisitEvents != null) {
                newItems.add(0, firstVisitEvents)
            }

            // On the first page with items, when the region is the current one, a copy of the
            // region retyped as the current-region callout is made. It is inserted at 0 after the
            // first-visit section, so it ends up above it.
            val regionCallout = if (items.isEmpty() && newItems.isNotEmpty() && region.isCurrentRegion) {
                region.copy().apply { type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type }
            } else null

            regionCallout?.let { newItems.add(0, it) }

            // Taken before addAll, so it records whether the region part itself came back empty.
            val emptyData = items.isEmpty() && newItems.isEmpty()
            addAll(makeSpaceDataList(newItems, items.lastOrNull()))
            nextPageLink = newPageLink

            // On the first page of the unfiltered "all" category, prepayment events are appended below region events
            calloutShown = !hasNextPage() && selectedFilters.removePopularSort().isEmpty() && currentCategory?.deepest?.id == "0"

            // When true, the prepayment page is loaded at once, below the region items.
            if (calloutShown) {
                // The success handler has already run, so null is passed for it. The end handler
                // is wrapped so the empty-region cell is decided only after the prepayment page is
                // loaded.
                fetchPrepaymentEvents(onCallRequireNextPageStart, null, onCallRequireNextPageFail, Runnable { showEmptyRegionEvent(onCallRequireNextPageEnd, emptyData) })
            } else {
                runCallback(onCallRequireNextPageEnd)
            }
        }.onFailure {
            runCallback(onCallRequireNextPageFail)
            // On the getDataList path calloutShown is still false here, so the end handler runs.
            if (!calloutShown) runCallback(onCallRequireNextPageEnd)
        }
    }

    /**
     * Example: the region page returns 0 items and the prepayment page returns 5. Then emptyData
     * is true and items is not empty, so the empty cell is inserted at index 0, above the
     * prepayment events. With no items at all, nothing is inserted.
     */
    private fun showEmptyRegionEvent(onCallRequireNextPageEnd: Runnable?, emptyData: Boolean) {
        runCallback(onCallRequireNextPageEnd)
        if (emptyData && items.isNotEmpty()) {
            val empty = Empty(title = "현재 해당 이벤트가 없어요", viewHeight = 160).apply {
                type = "empty.cell.region"
                composeIcon = DrawableRes.icEmpty
                composeIconColor = Color(0xFFC8C7CF)
                composeViewHeight = 160.dp
            }
            insertAll(0, listOf(empty))
        }
    }

    /**
     * Keeps the selected filters in their original order, and only those whose key appears in the
     * keys of any current filter type.
     */
    private fun filterByFilterTypes(selected: List<FilterDataV6>): List<FilterDataV6> {
        val allowedKeys = filterTypes.flatMap { it.keys }
        return selected.filter { it.key in allowedKeys }
    }

    /**
     * With no category, or with a non-prepayment category, the two launcher activities both map to
     * the preview activity. A prepayment category maps each of them to its own prepayment
     * activity. Any other value, including null, passes through unchanged, and the caller turns
     * null into an empty string.
     */
    private fun resolvePrepaymentEventActivity(): String? {
        val category = currentCategory?.deepest ?: return when (eventActivity) {
            "region_launcher_region_event", "home_launcher_region_event" -> "region_prepayment_event_preview"
            else -> eventActivity
        }

        if (category.isPrepaymentCategory) {
            return when (eventActivity) {
                "region_launcher_region_event" -> "region_launcher_region_prepayment_event"
                "home_launcher_region_event" -> "home_launcher_region_prepayment_event"
                else -> eventActivity
            }
        }

        return when (eventActivity) {
            "region_launcher_region_event", "home_launcher_region_event" -> "region_prepayment_event_preview"
            else -> eventActivity
        }
    }

    /**
     * The filter and sort loading pairs both just set or clear boolState.
     */
    private fun showLoadingOnFilter() {
        boolState.value = true
    }

    private fun hideLoadingOnFilter() {
        boolState.value = false
    }

    private fun showLoadingOnSort() {
        boolState.value = true
    }

    private fun hideLoadingOnSort() {
        boolState.value = false
    }

    /**
     * Logs the category view with the first level of the current category, then the filter view.
     */
    private fun trackCategorySelected() {
        EventTracker.logCategoryView(serviceType, currentCategory?.first?.name)
        trackFilterSelection()
    }

    /**
     * Does nothing without a category. The exhibition key used depends on whether the category is
     * a prepayment one. The order value falls back to the popular sort text, and the referrer
     * falls back to the MY_REGION tab title when it is null or empty.
     */
    private fun trackFilterSelection() {
        val category = currentCategory?.deepest ?: return
        val selected = selectedFilters

        val exhibitionsValues = if (category.isPrepaymentCategory) {
            selected.filter { it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS }.map { it.historyName.orEmpty() }
        } else {
            selected.filter { it.key == FilterDataV6.Key.EXHIBITIONS }.map { it.historyName.orEmpty() }
        }

        val orderFilterValue = selected.firstOrNull { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }
            ?.historyName ?: FilterType.Sort.Type.POPULAR.text

        val locationFilterValues = selected.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName.orEmpty() }
        val problemFilterValues = selected.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.historyName.orEmpty() }
        val referrer = if (!referrerType.isNullOrEmpty()) referrerType else AppServiceType.Type.MY_REGION.tabTitle
        val regionId = regionState.value.pageState.region?.id
        // The main category is a FavoriteCategory whose name is set to the service tab title.
        val mainCategory = FavoriteCategory().apply { name = serviceType.tabTitle }

        EventTracker.logFilterView(
            serviceType = serviceType,
            mainCategoryImp = mainCategory,
            midCategoryImp = currentCategory?.first,
            subCategoryImp = currentCategory?.second,
            tagCategoryImp = currentCategory?.third,
            exhibitionFilterValues = exhibitionsValues,
            applyApppayment = category.isPrepaymentCategory,
            orderFilterValue = orderFilterValue,
            locationFilterValues = locationFilterValues,
            problemFilterValues = problemFilterValues,
            referrer = referrer,
            region = regionState.value.pageState.region?.name,
            regionId = regionId,
            isMainLocation = isLocationEventList
        )
    }

    /**
     * Used both for the first region page and for every nextPage request. The query and category
     * id rules are the same as in fetchPrepaymentEvents. The last argument is true for a
     * prepayment category and null otherwise.
     */
    private fun buildRegionEventListParams(): GetRegionEventListUseCase.RegionEventListRequest {
        val filters = filterByFilterTypes(selectedFilters.normalizeScoreSort(true))
        val selected = filters.toQueryMap().plus(
            mandatoryFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" }.toQueryMap()
        )
        val category = currentCategory?.deepest
        return GetRegionEventListUseCase.RegionEventListRequest(
            if (category?.id == "prepayment_event") "0" else category?.id.orElseIfBlank { fallbackCategoryIdForFilter() },
            serviceType.name,
            eventActivity,
            selected,
            if (category != null && category.isPrepaymentCategory) true else null
        )
    }

    private fun fallbackCategoryIdForFilter(): String = "0"

    /**
     * Returns null when the section was already requested or when any filter other than the
     * popular sort is selected. Unlike the other builders, a blank category id is sent as it is;
     * only a missing one becomes "0".
     */
    private suspend fun fetchFirstVisitEvents(): Model? {
        val acceptable = selectedFilters.removePopularSort()
        if (firstVisitRequested || acceptable.isNotEmpty()) return null

        val region = regionState.value.pageState.region ?: return null
        val category = currentCategory?.deepest
        val categoryId = category?.id ?: "0"
        val selected = filterByFilterTypes(selectedFilters.normalizeScoreSort(true)).toQueryMap()
        val mandatory = mandatoryFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" }.toQueryMap()

        firstVisitRequested = true
        // A failed request becomes an empty list and so returns null.
        val response = runCatching {
            getFirstVisitEventListUseCase.getFirstVisitEventList(region.id, serviceType.name, categoryId, selected, mandatory)
        }.getOrNull().orEmpty().toMutableList()

        if (response.isEmpty()) return null

        val header = SectionHeader.createRegionHeader(region).apply {
            backgroundColor = "bg.plasticSurgery1"
            sectionHeaderTopPadding = SectionHeader.SectionHeaderSize.MEDIUM
            sectionHeaderBottomPadding = sectionHeaderTopPadding
        }
        response.add(0, header)

        // Impression positions count only DiffItem models, starting from 1 in list order; other
        // models get 0. For example, a header that is not a DiffItem followed by three DiffItem
        // events gives 0, 1, 2, 3.
        var objectIndex = 0
        response.forEach { model ->
            model.backgroundColor = "bg.plasticSurgery1"
            model.ublImpressionContext = UblImpressionContext(
                "우리 지역 1회 체험가 신상 모음",
                if (model is DiffItem) ++objectIndex else 0
            )
        }

        // Every model, the header included, and the wrapping section share the same background
        // token.
        return SectionTableRegionRecommendEvent(response).apply {
            backgroundColor = "bg.plasticSurgery1"
        }
    }

    /**
     * Builds the default impression navigation from the region, the category levels and the
     * current filters.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
            val region = regionState.value.pageState.region
            val filters = selectedFilters.normalizeScoreSort(true)
            val regionParams = filterTypes.toQueryParams(filters)

            val strategy = SectionStrategy.Fixed("${region?.name} 인기 이벤트")
            val navigation = if (isLocationEventList) UblNavigation.MAIN_EVENT_LOCATION else UblNavigation.TREATMENTS_EVENT

            // Category levels that are missing are dropped from the map instead of being sent as
            // null.
            val params = CollectionUtils.removeNullValues(mapOf(
                "location_id" to region?.id,
                "main_category" to serviceType.tabTitle,
                "mid_category" to currentCategory?.first?.name,
                "sub_category" to currentCategory?.second?.name,
                "tag_category" to currentCategory?.third?.name
            ))

            // Region lists send the filter parameters as they are. Location lists replace
            // order_filter with the history name of the selected sort, falling back to the popular
            // text. They also add the service name in lowercase and the region name, leaving out
            // null values.
            val finalParams = if (!isLocationEventList) {
                params.plus(regionParams)
            } else {
                val filterMap = regionParams.minus("order_filter")
                val serviceName = serviceType.name.lowercase()
                val orderFilter = selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }?.historyName ?: FilterType.Sort.Type.POPULAR.text
                val locationParams = mapOf(
                    "service" to serviceName,
                    "location_name" to region?.name,
                    "order_filter" to orderFilter
                )
                params.plus(filterMap).plus(locationParams.removeNullValues())
            }

            return ImpressionInjectionConfig(
                sectionStrategy = strategy,
                defaultNavigation = navigation.snapshot(finalParams)
            )
        }

    /**
     * The exact prepayment scheme string gives "prepayment_event"; any other scheme gives its
     * category_id query parameter, or null.
     */
    override fun getSchemeTitle(scheme: String): String? {
        val uri = scheme.parseUri()
        return if (scheme == "babi://v6/main/event/treatments?category_id=prepayment_event") {
            "prepayment_event"
        } else {
            uri.getQueryParameter("category_id")
        }
    }

    /**
     * Returns currentSelected unchanged when the scheme is empty, has no sort parameter, or has an
     * unknown sort key. Otherwise the sort filter for that scheme's key is placed first, after
     * removing any existing filter with the same key. Example: [SORT a, LOCATIONS b] with a known
     * sort x gives [SORT x, LOCATIONS b].
     */
    override fun getFiltersForScheme(scheme: String, currentSelected: List<FilterDataV6>): List<FilterDataV6> {
        if (scheme.isEmpty()) return currentSelected
        val uri = scheme.parseUri()
        val sortParam = uri.getQueryParameter("sort") ?: return currentSelected
        val sortType = FilterType.Sort.Type.findByKey(sortParam) ?: return currentSelected
        val filterKey = if (getSchemeTitle(scheme) == "prepayment_event") FilterDataV6.Key.PREPAYMENT_EVENT_SORT else FilterDataV6.Key.SORT
        val filtered = currentSelected.filter { it.key != filterKey }
        return listOf(FilterDataV6(filterKey, sortType.key, sortType.text)).plus(filtered)
    }

    /**
     * With no next link, the callback runs at once. The parameters are built before launching, so
     * they reflect the filters at call time.
     */
    override fun nextPage(r: Runnable?) {
        val nextLink = nextPageLink
        if (nextLink.isNullOrEmpty()) {
            runCallback(r)
            return
        }
        val params = buildRegionEventListParams()
        launch("FETCH LIST") {
            runCatching {
                // On failure nothing is added and nextPageLink keeps its value, but the callback
                // below still runs. A null response adds nothing and sets nextPageLink to null,
                // which ends paging.
                getPagedListUseCase(nextLink, params)
            }.onSuccess { response ->
                addAll(makeSpaceDataList((response?.items ?: emptyList()).filterIsInstance<Model>(), items.lastOrNull()))
                nextPageLink = response?.nextLink
            }
            runCallback(r)
        }
    }

    companion object {
        /**
         * The factory leaves customBinders and mandatoryFilters empty and serviceType at
         * TREATMENTS.
         */
        fun buildInitializer(
            region: Region? = null,
            isFromMain: Boolean = false,
            eventActivity: String? = null,
            referrerType: String? = null,
            isLocationEventList: Boolean = false
        ): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer { createViewModel(isFromMain, region, referrerType, eventActivity, isLocationEventList) }
            }
        }

        private fun createViewModel(
            isFromMain: Boolean,
            region: Region?,
            referrerType: String?,
            eventActivity: String?,
            isLocationEventList: Boolean
        ): RegionTreatmentEventsViewModel {
            // A single API service is created per view model and shared by all four use cases.
            val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            return RegionTreatmentEventsViewModel(
                isFromMain = isFromMain,
                region = region,
                referrerType = referrerType,
                eventActivity = eventActivity,
                isLocationEventList = isLocationEventList,
                getRegionEventListUseCase = GetRegionEventListUseCase(apiService),
                getFirstVisitEventListUseCase = GetFirstVisitEventListUseCase(apiService),
                getPrepaymentEventListUseCase = GetPrepaymentEventListUseCase(apiService),
                getPagedListUseCase = GetPagedListUseCase(apiService)
            )
        }
    }
}
