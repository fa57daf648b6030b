/*
 * Loads and pages a region's event list and keeps its screen state in one EventUiState flow, which
 * holds the page origin and region, the category list and the filters. The category list is
 * fetched once into companion flows that every instance shares, with separate flows for screens
 * opened from main and from elsewhere. Changing the current category rebuilds the filter chips and
 * refreshes, and changing the selected filters also refreshes. Each page request goes through
 * getDataList, which cancels the previous call and then builds the URL either from the next link
 * or from the region's events endpoint.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.convertSortValueIfRegion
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
 * A region of null makes fetchRegionEvents send no request. isFromMain decides which shared
 * category flow and which categories endpoint this instance uses.
 */
class RegionEventSurgeryComposeViewModel(
    customBinders: List<DataBinder<out Model>> = emptyList(),
    private val baseFilters: List<FilterDataV6> = emptyList(),
    region: Region? = null,
    private val eventActivity: String? = null,
    override val serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY,
    isFromMain: Boolean,
) : DataListViewModel(customBinders), AppServiceTypeHolder {
    companion object {
        /**
         * These live in the companion, so the lists act as a process-wide cache across instances.
         * Both are emptied when favorite categories change.
         */
        private val _homeEventCategories: MutableStateFlow<List<FavoriteCategory>> = MutableStateFlow(emptyList())
        private val _eventCategories: MutableStateFlow<List<FavoriteCategory>> = MutableStateFlow(emptyList())
    }

    /**
     * Holds the call currently in flight so that getDataList can cancel it before starting
     * another. It stays null when there is no region.
     */
    private var api: Call<String>? = null

    /**
     * isFromMain and region are set only here. The rest of the class only reads pageState.
     */
    private val _eventUiState: MutableStateFlow<EventUiState> = MutableStateFlow(
        EventUiState(
            pageState = EventUiState.PageState(
                isFromMain = isFromMain,
                region = region,
            )
        )
    )

    val eventUiState: StateFlow<EventUiState> = _eventUiState
    /**
     * Every successful response sets this back to true, so clearing it skips the tracking for the
     * next first-page load only.
     */
    var sendableAmplitudeEvent = true
    /**
     * Only assigned here and never invoked by this class. Whoever observes it decides when to run
     * the tracking lambda.
     */
    val sendEventTracker: MutableStateFlow<(() -> Unit)?> = MutableStateFlow(null)

    /**
     * The collectors are started before the fetch. Because StateFlow replays its current value, a
     * list that is already cached is applied at once and fetchEventCategories returns early.
     */
    init {
        collectEventRefresh()
        collectEventCategories()
        fetchEventCategories()
        subscribeUserFavoriteRegionChanged()
        subscribeFavoriteCategoriesChanged()
    }

    private fun collectEventCategories() {
        // The choice of flow must match the one fetchEventCategories writes, otherwise the fetched
        // categories would never reach this screen.
        if (_eventUiState.value.pageState.isFromMain) {
            _homeEventCategories.onEach { categories ->
                updateEventCategories(categories)
            }.launchIn(viewModelScope)
        } else {
            _eventCategories.onEach { categories ->
                updateEventCategories(categories)
            }.launchIn(viewModelScope)
        }
    }

    private fun collectEventRefresh() {
        // currentCategory starts as null and is filtered out, so the category branch waits for the
        // first category. The selected-filters branch emits its initial list right away.
        // fetchExhibitionFilters only changes allFilters, so a category change causes one refresh,
        // not two.
        merge(
            _eventUiState
                .mapNotNull { state -> state.pageCategory.currentCategory }
                .distinctUntilChanged()
                .onEach {
                    // The sort chip label is read from the current selection, so the chips are
                    // rebuilt before the refresh for the new category.
                    fetchExhibitionFilters()
                }
                .map { true },

            _eventUiState
                .mapNotNull { state -> state.pageFilter.selectedFilters }
                .distinctUntilChanged()
                .map { true }
        )
            .onEach {
                // Every new category or filter selection reloads from the first page and toggles
                // composeRefreshState around the load.
                refresh(
                    startHandler = { composeRefreshState.value = true },
                    endHandler = { composeRefreshState.value = false },
                )
            }
            .launchIn(viewModelScope)
    }

    private fun fetchEventCategories() {
        val homeEventCategories = if (_eventUiState.value.pageState.isFromMain) {
            _homeEventCategories
        } else {
            _eventCategories
        }

        // Despite the name, this is whichever shared flow matches the origin. A non-empty cache
        // skips the network call.
        if (homeEventCategories.value.isNotEmpty()) return

        val params = hashMapOf<String, Any>(
            "service" to serviceType.name,
        )

        val request = if (_eventUiState.value.pageState.isFromMain) {
            DataRequestService.api().getUrl("events/meta/categories/parts-home", params)
        } else {
            DataRequestService.api().getUrl("events/meta/categories", params)
        }

        // A missing body, unparsable JSON, or a missing "categories" array ends in the return or
        // in the swallowed exception. The cache then stays empty, and the next instance or
        // favorites change tries again.
        NetworkManager.request(request) { response ->
            try {
                val json = response.body() ?: return@request
                val jsonObject = json.toJsonObject() ?: return@request
                val array = jsonObject.get("categories").asJsonArray
                val dataList = array.map {
                    GsonUtil.getDateConvertGson().fromJson(it, FavoriteCategory::class.java)
                }

                // isFromMain is read again when the response arrives, so the result lands in the
                // same flow that was checked before the request.
                if (_eventUiState.value.pageState.isFromMain) {
                    _homeEventCategories.value = dataList
                } else {
                    _eventCategories.value = dataList
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun fetchExhibitionFilters() {
        _eventUiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(allFilters = getDefaultFilters())
            )
        }
    }

    private fun fetchRegionEvents(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ): Call<String>? {
        // With no region, null is returned and stored in api, and no handlers run.
        val region = _eventUiState.value.pageState.region ?: return null

        val mapParams = ProxyRetrofitQueryMap(getQueryParams())

        // With a next link, that link is requested with the same query params. Otherwise the first
        // page of the region's events is requested.
        val request = if (hasNextPage()) {
            DataRequestService.api().getUrl(nextLink, mapParams)
        } else {
            DataRequestService.api().getUrl(
                "region_groups/${region.id}/events",
                mapParams,
            )
        }

        // Captured before the request, so the callback knows whether this response is for the
        // first page.
        val hasNextPage = hasNextPage()

        return NetworkManager.request(
            request,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)

                if (!hasNextPage && dataList.isEmpty() && sendableAmplitudeEvent) {
                    // Tracking is queued only for a first-page response while the list is still
                    // empty and the flag is set, so later pages never queue it.
                    sendEventTracker.value = {
                        EventTracker.shared.sendEventMainCategoryFilterSelect(serviceType, _eventUiState.value.pageCategory.currentCategory?.name)
                        sendMainEventTab()
                    }
                }

                sendableAmplitudeEvent = true

                val newDataList = parseModels(response.body()).toMutableList()

                if (dataList.isEmpty() && newDataList.isNotEmpty() && region.isCurrentRegion) {
                    // A copy is retyped as the callout so the region held in pageState keeps its
                    // own type. The callout goes first and only when the first non-empty page
                    // arrives for a current region.
                    val calloutRegion = region.copy().apply { type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type }
                    newDataList.add(0, calloutRegion)
                }

                appendDataList(makeSpaceDataList(newDataList, dataList.lastOrNull()))

                updateTotalCount(response.body())
            },
            failureHandler = { response ->
                failureHandler?.run()
                NetworkErrorHelper.handleError(response)
            },
            endHandler = endHandler,
        )
    }

    /**
     * The chip order is always sort, beauty problem, then locations if present, then price. The
     * sort label is the selected sort's historyName, or POPULAR's text if that is null or empty.
     */
    private fun getDefaultFilters(): List<FilterType> {
        val region = _eventUiState.value.pageState.region

        return buildList {
            val sorts = listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.REVIEW_COUNT,
                FilterType.Sort.Type.LOW_PRICE,
                FilterType.Sort.Type.HIGH_PRICE,
            )
            val selectedSort = _eventUiState.value.pageFilter.selectedFilters.find { it.key == FilterDataV6.Key.SORT }
            val selectedSortTitle = selectedSort?.historyName.ifNullOrEmpty { FilterType.Sort.Type.POPULAR.text }
            val sort = FilterType.Sort(
                types = sorts,
                text = selectedSortTitle,
            )

            add(sort)

            add(FilterType.BeautyProblem(type = FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))

            // The Locations chip is added only when the region id is the string "0".
            if (region?.id == "0") {
                add(FilterType.Locations())
            }

            add(FilterType.Price())
        }
    }

    /**
     * The service and event_activity params come first, then the converted filter params.
     * category_id is added last, so it overwrites any category_id a filter produced. Without a
     * category it is "0".
     */
    private fun getQueryParams(): Map<String, Any> {
        val params = hashMapOf<String, Any?>(
            Pair("service", serviceType.name),
            Pair("event_activity", eventActivity),
        )

        params.putAll(_eventUiState.value.pageFilter.selectedFilters.convertSortValueIfRegion(true).toParams())

        val currentCategory = _eventUiState.value.pageCategory.currentCategory

        params.putAll(
            mapOf(
                Pair("category_id", currentCategory?.id ?: "0"),
            )
        )

        // The return type is non-null, so null values such as a missing eventActivity are not
        // sent.
        return params.filterNotNull()
    }

    /**
     * Nothing is sent without a current category. Filters with no historyName are sent as empty
     * strings, and the city comes from the constructor's baseFilters, not from the selection.
     */
    internal fun sendMainEventTab() {
        val category = _eventUiState.value.pageCategory.currentCategory ?: return
        val selectedFilters = _eventUiState.value.pageFilter.selectedFilters
        val eventTypes = selectedFilters.filter { it.key == FilterDataV6.Key.EXHIBITIONS }.map { it.historyName ?: "" }
        val order = selectedFilters.find { it.key == FilterDataV6.Key.SORT }?.historyName ?: ""
        val locations = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName ?: "" }
        val bodyParts = selectedFilters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.historyName ?: "" }
        val type = AppServiceType.Type.MY_REGION.tabTitle
        val city = baseFilters.find { it.key == FilterDataV6.Key.LOCATIONS }?.value?.toString()

        EventTracker.shared.sendMainEventTab(
            service = serviceType,
            category = category,
            eventType = eventTypes,
            order = order,
            locations = locations,
            bodyParts = bodyParts,
            type = type,
            defaultLocation = _eventUiState.value.pageState.region?.name,
            defaultCity = city,
        )
    }

    private fun subscribeFavoriteCategoriesChanged() {
        // Both shared caches are cleared. Only this instance's origin is refetched, so the other
        // flow stays empty until an instance of that kind fetches it.
        AppServiceType.favoriteCategoriesChanged.asObservable().subscribe {
            _eventCategories.value = emptyList()
            _homeEventCategories.value = emptyList()
            fetchEventCategories()
        }.addDisposable(compositeSubscription)
    }

    private fun subscribeUserFavoriteRegionChanged() {
        // A change to the user's favorite region group reloads the list with the same refresh
        // indicator as a filter change.
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged.subscribe {
            refresh(
                startHandler = { composeRefreshState.value = true },
                endHandler = { composeRefreshState.value = false },
            )
        }.addDisposable(compositeSubscription)
    }

    private fun updateEventCategories(categories: List<FavoriteCategory>) {
        // An existing selection is kept even if it is not in the new list. With no selection and
        // an empty list the category stays null, and the category branch of collectEventRefresh
        // never fires.
        val currentCategory = _eventUiState.value.pageCategory.currentCategory ?: categories.firstOrNull()

        _eventUiState.update {
            it.copy(
                pageCategory = it.pageCategory.copy(
                    eventCategories = categories,
                    currentCategory = currentCategory,
                )
            )
        }
    }

    /**
     * Returns null when the scheme URI has no category_id query parameter.
     */
    fun getCategoryIdByScheme(scheme: String): String? {
        val uri = scheme.toUri()

        return uri.getQueryParameter("category_id")
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Cancelling first keeps a slow earlier page from appending after a newer request.
        api?.let { cancelRequest(it) }
        api = fetchRegionEvents(
            startHandler = startHandler,
            successHandler = successHandler,
            failureHandler = failureHandler,
            endHandler = endHandler,
        )
    }

    /**
     * Turns a scheme's sort parameter into the filter list. An empty scheme, no sort, or a sort
     * that Type.from cannot resolve returns the current selection unchanged. For example, with
     * category_id=prepayment_event the sort goes in first under PREPAYMENT_EVENT_SORT, and any
     * existing entry with that key is removed.
     */
    fun getFiltersByScheme(scheme: String): List<FilterDataV6> {
        val selectedFilters = _eventUiState.value.pageFilter.selectedFilters

        if (scheme.isEmpty()) {
            return selectedFilters
        }

        val uri = scheme.toUri()

        val type = uri.getQueryParameter("sort")?.let { sortKey ->
            FilterType.Sort.Type.from(sortKey)
        } ?: return selectedFilters

        val filterKey = when (getCategoryIdByScheme(scheme)) {
            "prepayment_event" -> FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            else -> FilterDataV6.Key.SORT
        }

        return buildList {
            add(FilterDataV6(filterKey, type.key, type.text))
            selectedFilters.filter { it.key != filterKey }.let { selectedFilters -> addAll(selectedFilters) }
        }
    }

    fun getSubCategoriesEventActivity(): String? {
        // Only the "region_home_main_popular" activity maps to a sub-category activity. Every
        // other value, including null, gives null.
        return if (eventActivity == "region_home_main_popular") "region_home_list" else null
    }

    /**
     * Once the state is updated, collectEventRefresh rebuilds the filters and refreshes, unless
     * the category is equal to the current one.
     */
    fun updateCurrentCategory(category: FavoriteCategory) {
        _eventUiState.update {
            it.copy(
                pageCategory = it.pageCategory.copy(
                    currentCategory = category,
                )
            )
        }
    }

    /**
     * An equal list is dropped by distinctUntilChanged, so reapplying the same selection does not
     * reload.
     */
    fun updateFilters(filters: List<FilterDataV6>) {
        _eventUiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(
                    selectedFilters = filters,
                )
            )
        }
    }
}
