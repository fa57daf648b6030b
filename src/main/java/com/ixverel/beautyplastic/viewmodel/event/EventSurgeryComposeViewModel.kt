/*
 * Loads a paged list of surgery events, either for one region group or for one event category,
 * together with the category list and the filter options shown above it. Category lists live in
 * companion-level flows that every instance shares, split by isFromMain, so they are fetched only
 * while empty. Selecting a category first loads filter options and then writes the category into
 * eventListForm. subscribeForm reacts to that form by refreshing the list, and getDataList builds
 * its query from the form's filters plus baseFilters. Tracking calls are not sent directly: they
 * are published as lambdas on sendEventTracker for an observer to run.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.convertSortValueIfRegion
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import io.hackle.sdk.common.Variation
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import retrofit2.Call

/**
 * region switches getDataList and fetchExhibitionFilters between the region-group path and the
 * category path. baseFilters is merged into every list query. isFromMain chooses which shared
 * category cache this instance reads and fills.
 */
class EventSurgeryComposeViewModel(
    customBinders: List<DataBinder<out Model>> = emptyList(),
    private val baseFilters: List<FilterDataV6> = emptyList(),
    val region: Region? = null,
    private val eventActivity: String? = null,
    override val serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY,
    val isFromMain: Boolean,
) : DataListViewModel(customBinders), AppServiceTypeHolder {

    companion object {

        /**
         * Read when isFromMain is true and _eventCategories otherwise. Because they sit in the
         * companion, a non-empty value here makes fetchEventSurgeryCategories skip the network for
         * every instance until clearEventCategories empties both.
         */
        private val _homeEventCategories = MutableStateFlow<List<FavoriteCategory>>(emptyList()) // 전역 상태 유지
        private val _eventCategories = MutableStateFlow<List<FavoriteCategory>>(emptyList()) // 전역 상태 유지
    }

    /**
     * Holds the list call in flight so that getDataList can cancel it before issuing the next one.
     */
    private var api: Call<String>? = null

    private val _allFilters = MutableStateFlow<List<FilterType>>(emptyList())
    val allFilters = _allFilters.asStateFlow()

    /**
     * With a region set, only the default filters are published and endHandler runs synchronously.
     * Otherwise the crm-exhibitions response appends special discounts and exhibitions after the
     * defaults. A parse exception is swallowed, which leaves _allFilters at its previous value.
     */
    private fun fetchExhibitionFilters(endHandler: (() -> Unit)?) {
        if (region != null) {
            _allFilters.value = getDefaultFilters()
            endHandler?.invoke()
        } else {
            val params = hashMapOf<String, Any>("service" to AppServiceType.Type.SURGERY.toString())
            request(
                DataRequestService.api().getUrl("/events/meta/crm-exhibitions", params),
                successHandler = { response ->
                    try {
                        val data = JsonParser.parseString(response.body()).asJsonObject

                        // special_discounts may be absent (it becomes an empty list), but a
                        // missing exhibitions key at the next step throws inside the try. That
                        // abandons the whole update, discounts included.
                        val specialDiscounts =
                            data.get("special_discounts")?.asJsonArray?.map { e ->
                                FilterType.SpecialDiscount(
                                    e.asJsonObject.get("id").asString,
                                    e.asJsonObject.get("name").asString,
                                    e.asJsonObject.get("special_discount_type").asString
                                )
                            } ?: emptyList()

                        val exhibitions =
                            data.get("exhibitions").asJsonArray.map { e ->
                                FilterType.Exhibition(
                                    e.asJsonObject.get("id").asString,
                                    e.asJsonObject.get("name").asString
                                )
                            }

                        // Order is defaults, then special discounts, then exhibitions.
                        _allFilters.value = getDefaultFilters() + specialDiscounts + exhibitions
                    } catch (e: Exception) {
                    }
                },
                endHandler = endHandler?.let { Runnable(it) },
                showLoading = false,
            )
        }
    }

    /**
     * Rebuilt on every call, so the Sort chip label follows the current form. Locations is added
     * only without a usable region, and AppReservation only when the Hackle EventReservation test
     * returns variation B.
     */
    private fun getDefaultFilters(): List<FilterType> {
        val result = mutableListOf<FilterType>()

        val sortTypes =
            listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.REVIEW_COUNT,
                FilterType.Sort.Type.LOW_PRICE,
                FilterType.Sort.Type.HIGH_PRICE
            )

        // Uses the historyName of the selected SORT filter. It falls back to POPULAR's text when
        // no sort is selected or the sort has no historyName.
        val defaultFilterName =
            eventListForm.value.selectedFilters
                .firstOrNull { it.key == FilterDataV6.Key.SORT }
                ?.historyName
                ?: FilterType.Sort.Type.POPULAR.text

        result.add(FilterType.Sort(sortTypes, defaultFilterName))
        result.add(FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))

        // A region whose id is "0" is treated here the same as no region, so the Locations filter
        // is still offered.
        if (region == null || region.id == "0") {
            result.add(FilterType.Locations())
        }

        result.add(FilterType.Price())

        if (RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.EventReservation) == Variation.B) {
            result.add((FilterType.AppReservation()))
        }

        return result
    }

    /**
     * Each update that yields a form unequal to the current one emits to the collector in
     * subscribeForm. An equal form is conflated by StateFlow and does not trigger a refresh.
     */
    private val _eventListForm = MutableStateFlow(EventListForm())
    val eventListForm = _eventListForm.asStateFlow()
    data class EventListForm(
        val currentCategory: FavoriteCategory? = null,
        val selectedFilters: List<FilterDataV6> = emptyList(),
    )

    /**
     * Read only when the first page arrives. It is set back to true after every successful
     * response, so setting it to false suppresses tracking for just the next successful load.
     */
    var sendableAmplitudeEvent = true

    /**
     * Replaced with a fresh lambda on each qualifying first page. Running it sends the
     * category-select event and then sendMainEventTab.
     */
    val sendEventTracker = MutableStateFlow<(() -> Unit)?>(null)

    /**
     * Map plus lets later maps override earlier keys: base filters win over user-selected ones,
     * which win over service/event_activity. The final filterNotNull drops event_activity when
     * eventActivity is null. Base LOCATIONS entries whose value is "0" are excluded before
     * merging.
     */
    private fun getQueryParams(): Map<String, Any> {
        // 기본 필터 (지역 설정)
        // 필터 (유저가 선택하는 것)
        return (hashMapOf<String, Any?>("service" to "SURGERY", "event_activity" to eventActivity) +
            eventListForm.value.selectedFilters.convertSortValueIfRegion(region != null).toParams() +
            baseFilters.filter { !(it.key == FilterDataV6.Key.LOCATIONS && it.value == "0") }.toParams()).filterNotNull()
    }

    internal fun sendMainEventTab() {
        // Without a current category nothing is tracked.
        val currentCategory = eventListForm.value.currentCategory ?: return
        val selectedFilters = eventListForm.value.selectedFilters
        // Filters with a null historyName are reported as empty strings rather than skipped.
        val exhibition = selectedFilters.filter { it.key == FilterDataV6.Key.EXHIBITIONS }.map { it.historyName ?: "" }
        val sort = selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName ?: ""
        val locations = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName ?: "" }
        val beautyProblem = selectedFilters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map {it.historyName ?: "" }

        EventTracker.shared.sendMainEventTab(
            serviceType = AppServiceType.Type.SURGERY,
            category = currentCategory,
            exhibition = exhibition,
            sort = sort,
            locations = locations,
            beautyProblem = beautyProblem,
            myRegionTitle = region?.let { AppServiceType.Type.MY_REGION.tabTitle },
            region = region?.name,
            filterLocations = baseFilters.firstOrNull { fItem -> fItem.key == FilterDataV6.Key.LOCATIONS }?.value?.toString(),
        )
    }

    /**
     * Clears the cache for every instance, since both flows are in the companion.
     */
    fun clearEventCategories() {
        _homeEventCategories.value = emptyList()
        _eventCategories.value = emptyList()
    }

    /**
     * On a cache hit h runs immediately. Otherwise h runs only after a successful parse. A parse
     * failure leaves the cache empty and never calls h, so the next call retries the request.
     */
    fun fetchEventSurgeryCategories(h: (() -> Unit)? = null) {
        val currentCategories = if (isFromMain) _homeEventCategories.value else _eventCategories.value

        if (currentCategories.isNotEmpty()) {
            h?.invoke()
            return
        }

        val url =
            if (isFromMain) {
                DataRequestService.api().getUrl("events/meta/categories/parts-home", hashMapOf<String, Any>("service" to "SURGERY"))
            } else {
                DataRequestService.api().getUrl("events/meta/categories", hashMapOf<String, Any>("service" to "SURGERY"))
            }
        request(
            url,
            successHandler = { response ->
                try {
                    val data = JsonParser.parseString(response.body()).asJsonObject
                    val categories = data.get("categories").asJsonArray
                    val parsedCategories = categories.map { GsonUtil.dateConvertGson.fromJson(it, FavoriteCategory::class.java) }

                    if (isFromMain) {
                        _homeEventCategories.value = parsedCategories
                    } else {
                        _eventCategories.value = parsedCategories
                    }
                    h?.invoke()
                } catch (e: Exception) {
                }
            },
            showLoading = false,
        )
    }

    /**
     * Home instances get the mutable flow itself, typed as a StateFlow. Others get a read-only
     * view.
     */
    val eventCategories: StateFlow<List<FavoriteCategory>>
        get() = if (isFromMain) _homeEventCategories else _eventCategories.asStateFlow()

    fun getCategoryIdByScheme(scheme: String): String? = scheme.toUri().getQueryParameter("category_id")

    fun getFilterByScheme(scheme: String): FilterType.Sort.Type? {
        if (scheme.isEmpty()) {
            return null
        }
        // A scheme without a sort query parameter yields null. So does a sort value that
        // FilterType.Sort.Type.from does not resolve.
        val sort = scheme.toUri().getQueryParameter("sort") ?: return null
        return FilterType.Sort.Type.from(sort)
    }

    /**
     * Falls back to the current selection when the scheme is empty or carries no resolvable sort.
     * Example: current filters [SORT, LOCATIONS] and a scheme with category_id=prepayment_event
     * and a valid sort give [PREPAYMENT_EVENT_SORT, SORT, LOCATIONS]. Only an existing entry with
     * the same key is replaced, and the new one is placed first.
     */
    fun getFiltersByScheme(scheme: String): List<FilterDataV6> {
        if (scheme.isEmpty()) {
            return eventListForm.value.selectedFilters
        }
        val sortType = getFilterByScheme(scheme) ?: return eventListForm.value.selectedFilters
        val categoryId = getCategoryIdByScheme(scheme)
        val key =
            if (categoryId == "prepayment_event") {
                FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            } else {
                FilterDataV6.Key.SORT
            }
        return listOf(FilterDataV6(key, sortType.key, sortType.text)) + eventListForm.value.selectedFilters.filter { it.key != key }
    }

    /**
     * Replaces the whole list rather than merging. If a category is already set, the resulting
     * emission refreshes the list through subscribeForm.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _eventListForm.update { state ->
            state.copy(selectedFilters = selectedFilters)
        }
    }

    fun notifySelectedCategory(selectedCategory: FavoriteCategory?) {
        _eventListForm.update { state ->
            state.copy(currentCategory = selectedCategory)
        }
    }

    /**
     * With a region, this calls region_groups/{id}/events with category_id defaulting to "0".
     * Without one, it calls events for category id "-1" and events/categories/{id} for any other
     * id. Both branches follow nextLink while hasNextPage() is true.
     */
    override fun getDataList(
        startHandler: Runnable?,
        completeHandler: Runnable?,
        errorHandler: Runnable?,
        finishHandler: Runnable?,
    ) {
        if (api != null) {
            cancelRequest(api!!)
        }
        if (region != null) {
            val getParams =
                getQueryParams().toMutableMap().apply {
                    // This put can add a null value only when the category id itself is null, and
                    // the second filterNotNull removes it.
                    put("category_id", eventListForm.value.currentCategory?.id ?: "0")
                }.filterNotNull()
            val params = ProxyRetrofitQueryMap(getParams)

            val url =
                if (hasNextPage()) {
                    DataRequestService.api().getUrl(nextLink, params)
                } else {
                    DataRequestService.api().getUrl("region_groups/${region.id}/events", params)
                }

            // Captured before the request because hasNextPage() can change once the response
            // updates the paging state.
            val isFirst = hasNextPage().not()

            api =
                request(
                    url,
                    startHandler,
                    successHandler = { response ->
                        runCallback(completeHandler)

                        if (isFirst) {
                            // Checked before appendDataList. Tracking is therefore armed only when
                            // the first page lands in a still-empty list.
                            if (dataList.isEmpty()) {
                                if (sendableAmplitudeEvent) {
                                        sendEventTracker.value = {
                                            EventTracker.shared.sendEventMainCategoryFilterSelect(
                                                serviceType = AppServiceType.Type.SURGERY,
                                                name = eventListForm.value.currentCategory?.name,
                                            )

                                            sendMainEventTab()
                                        }
                                }
                            }
                        }
                        sendableAmplitudeEvent = true
                        val models = parseModels(response.body()).toMutableList()

                        if (dataList.isEmpty() && models.isNotEmpty() && region?.isCurrentRegion == true) {
                            // The callout is a copy of region with its type changed, so the region
                            // field itself keeps its original type. It is inserted only above the
                            // first non-empty page when the region is the current one.
                            models.add(0, region.copy().apply { type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type })
                        }

                        appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                        updateTotalCount(response.body())
                    },
                    failureHandler = { response ->
                        runCallback(errorHandler)
                        NetworkErrorHelper.handleError(response, null)
                    },
                    endHandler = finishHandler,
                    false,
                    !hasNextPage(),
                )
        } else {
            val getParams = getQueryParams()
            val params = ProxyRetrofitQueryMap(getParams)

            val url =
                if (hasNextPage()) {
                    DataRequestService.api().getUrl(nextLink, params)
                } else {
                    // Id "-1" selects the unfiltered events endpoint instead of a per-category
                    // path.
                    if (eventListForm.value.currentCategory?.id == "-1") {
                        DataRequestService.api().getUrl("events", params)
                    } else {
                        DataRequestService.api().getUrl("events/categories/${eventListForm.value.currentCategory?.id}", params)
                    }
                }

            val isFirst = hasNextPage().not()

            api =
                request(
                    url,
                    startHandler,
                    successHandler = { response ->
                        runCallback(completeHandler)

                        if (isFirst) {
                            if (dataList.isEmpty()) {
                                if (sendableAmplitudeEvent) {
                                    sendEventTracker.value = {
                                        EventTracker.shared.sendEventMainCategoryFilterSelect(
                                            serviceType = AppServiceType.Type.SURGERY,
                                            name = eventListForm.value.currentCategory?.name,
                                        )

                                        sendMainEventTab()
                                    }
                                }
                            }
                        }
                        sendableAmplitudeEvent = true
                        val models = parseModels(response.body()).toMutableList()
                        appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                        updateTotalCount(response.body())
                    },
                    failureHandler = { response ->
                        runCallback(errorHandler)
                        NetworkErrorHelper.handleError(response, null)
                    },
                    endHandler = finishHandler,
                    false,
                    !hasNextPage(),
                )
        }
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    fun getEventCategoryAt(position: Int): FavoriteCategory? {
        return if (isFromMain) _homeEventCategories.value.getOrNull(position) else _eventCategories.value.getOrNull(position)
    }

    /**
     * Only region_home_main_popular has a mapping, to region_home_list; every other value gives
     * null.
     */
    val subCategoriesEventActivity: String? get() = when (eventActivity) {
        "region_home_main_popular" -> "region_home_list"
        else -> null
    }

    /**
     * Returns the category at once, but the form changes, and so the list refreshes, only after
     * fetchExhibitionFilters reaches its endHandler. That is immediate when a region is set and
     * happens after the request otherwise.
     */
    fun selectCategory(index: Int): FavoriteCategory? {
        val category = getEventCategoryAt(index)
        if (category == null) {
            return null
        }
        fetchExhibitionFilters {
            notifySelectedCategory(category)
        }
        return category
    }

    /**
     * Each call launches another collector in viewModelScope. Because StateFlow replays its
     * current value, calling this after a category is already set still triggers one refresh.
     */
    fun subscribeForm() {
        viewModelScope.launch {
            _eventListForm.filter { it.currentCategory != null }.collect {
                refresh(
                    startHandler = Runnable { composeRefreshState.value = true },
                    endHandler = Runnable { composeRefreshState.value = false },
                )
            }
        }
    }

    fun selectFirstCategory(needCheckCurrentNull: Boolean = false) {
        // Does nothing until the category cache for this instance has been filled.
        val firstCategory = (if (isFromMain) _homeEventCategories.value else _eventCategories.value).firstOrNull() ?: return
        fetchExhibitionFilters {
            // With needCheckCurrentNull true, an existing selection is kept. The check runs after
            // the filter fetch, so it also sees a category chosen in the meantime.
            if (!needCheckCurrentNull || eventListForm.value.currentCategory == null) {
                notifySelectedCategory(firstCategory)
            }
        }
    }

    /**
     * Each favourite-region change triggers a full refresh. The subscription is tied to
     * compositeSubscription so it is disposed with the view model's other subscriptions.
     */
    fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase
            .userFavoriteRegionGroupChanged
            .subscribe {
                refresh(
                    startHandler = Runnable { composeRefreshState.value = true },
                    endHandler = Runnable { composeRefreshState.value = false },
                )
            }.addDisposable(compositeSubscription)
    }
}
