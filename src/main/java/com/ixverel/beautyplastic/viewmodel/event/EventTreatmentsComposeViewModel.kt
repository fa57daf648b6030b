/*
 * Drives a screen that lists treatment events by category and narrows them with filters.
 * Categories are fetched once into companion-level state flows, one for the home entry and one for
 * other entries, and reused until cleared. Choosing a category first fetches its exhibition
 * filters into _allFilters and only then writes the category into _eventUiState. While
 * subscribeForm is active, each state with a non-null category triggers refresh, and getDataList
 * builds the list request from that category, the selections still offered by _allFilters, and the
 * fixed base filters. Categories must therefore be fetched before any category is selected.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import io.hackle.sdk.common.Variation

import kotlin.properties.Delegates

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.getAndUpdate

import retrofit2.Call

/**
 * isFromMain chooses which shared category list, which category endpoint and which tab lookup are
 * used; baseFilters are added to every list query; eventActivity is sent as a query value and
 * mapped for sub-category navigation.
 */
class EventTreatmentsComposeViewModel(
    customBinders: List<DataBinder<out Model>> = listOf(),
    eventCategory: FavoriteCategory? = null,
    private val baseFilters: List<FilterDataV6> = listOf(),
    private val referrerType: String? = null,
    private val eventActivity: String? = null,
    override val serviceType: AppServiceType.Type = AppServiceType.Type.TREATMENTS,
    val isFromMain: Boolean,
) : DataListViewModel(customBinders),
    AppServiceTypeHolder {
    companion object {
        // Category lists are shared by all instances of this view model
        private val _homeEventCategories = MutableStateFlow<List<FavoriteCategory>>(listOf())
        /**
         * Because these lists live in the companion, a fetch made by one instance is reused by
         * later instances, and clearing them affects every instance.
         */
        private val _eventCategories = MutableStateFlow<List<FavoriteCategory>>(listOf())
    }

    /**
     * Any assignment runs refresh, even one with the same value. getDataList reads the category
     * from eventUiState, not from this property.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(eventCategory) { _, _, _ ->
        refresh()
    }
    /**
     * Holds the filter types offered for the current category. It is replaced only when an
     * exhibition fetch parses fully.
     */
    private val _allFilters = MutableStateFlow<List<FilterType>>(listOf())
    /**
     * The list call in flight, kept so that getDataList can cancel it before it issues the next
     * one.
     */
    private var api: Call<String>? = null

    val allFilters = _allFilters.asStateFlow()

    /**
     * Empties both shared lists, so the next fetchEventTreatmentsCategories goes to the network
     * instead of reusing the cached list.
     */
    fun clearEventCategories() {
        _homeEventCategories.value = listOf()
        _eventCategories.value = listOf()
    }

    /**
     * Appends the server's special discounts and exhibitions to the given filters. onFetch is
     * passed as the endHandler rather than run inside the success branch, so it does not depend on
     * the parse succeeding.
     */
    private fun fetchExhibitionFilters(
        filters: List<FilterType>,
        isPrepayment: Boolean,
        onFetch: () -> Unit,
    ) {
        val params = hashMapOf<String, Any>(
            "is_prepayment" to isPrepayment,
            "service" to AppServiceType.Type.TREATMENTS.toString()
        )

        request(
            api = DataRequestService.api().getUrl("/events/meta/crm-exhibitions", params),
            successHandler = {
                try {
                    // Any missing key or wrong JSON type throws here or below and is swallowed. In
                    // that case _allFilters keeps its previous value.
                    val json = JsonParser
                        .parseString(it.body()).asJsonObject

                    // special_discounts is optional, and an absent key gives an empty list.
                    // exhibitions below is read without a null check, so a body without it throws
                    // and the whole result is discarded.
                    val datas = json
                        .get("special_discounts")?.asJsonArray
                        ?.map {
                            FilterType.SpecialDiscount(
                                it.asJsonObject["id"].asString,
                                it.asJsonObject["name"].asString,
                                it.asJsonObject["special_discount_type"].asString
                            )
                        }.orEmpty()

                    val exhibitions = json
                        .get("exhibitions").asJsonArray
                        .map { v ->
                            FilterType.Exhibition(
                                v.asJsonObject["id"].asString,
                                v.asJsonObject["name"].asString
                            )
                        }

                    // Order is the given filters, then discounts, then exhibitions. For example, 5
                    // given filters, 2 discounts and 3 exhibitions give 10 entries.
                    _allFilters.value = listOf(
                        filters,
                        datas,
                        exhibitions
                    ).flatMap { i -> i }
                } catch (e: Exception) {
                    // do nothing
                }
            },
            endHandler = {
                onFetch()
            },
            showFailureToast = false
        )
    }

    /**
     * Drops selections whose key no offered filter type produces. For example, a selection kept
     * from a previous category is removed if the new category has no filter with that key. While
     * _allFilters is empty, every selection is dropped.
     */
    fun getAvailableSelectedFilters(selectedFilters: List<FilterDataV6>): List<FilterDataV6> {
        return selectedFilters.filter {
            // The offered key list is rebuilt for each selection, so the work grows with
            // selections times filters.
            _allFilters.value.flatMap { i -> i.toFilterDataV6Key() }.contains(it.key)
        }
    }

    /**
     * Both lists have six sort types in the same order, except that prepayment categories get
     * PAYMENT where others get REVIEW_COUNT.
     */
    private fun getSortFilter(eventCategory: FavoriteCategory): FilterType {
        return if (eventCategory.isPrepaymentEventCategory) {
            FilterType.PrepaymentEventSort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.PAYMENT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE,
                )
            )
        } else {
            FilterType.Sort(
                listOf(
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

    /**
     * Builds the category's filter list and then fetches its exhibitions. A non-prepayment
     * category under test variation B gives Sort, BeautyProblem, Locations, Price, AppReservation.
     * A prepayment category gives PrepaymentEventSort, Locations, Price, BodyPartsProcedure,
     * Feature, OperatingTime.
     */
    fun getFiltersBy(eventCategory: FavoriteCategory, endHandler: () -> Unit) {
        val basicFilters = mutableListOf(
            getSortFilter(eventCategory),
        )

        if (!eventCategory.isPrepaymentEventCategory) {
            basicFilters.add(
                FilterType.BeautyProblem(
                    FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA,
                )
            )
        }

        basicFilters.addAll(listOf(
            FilterType.Locations(),
            FilterType.Price()
        ))

        val prepaymentFilters = if (eventCategory.isPrepaymentEventCategory) {
            listOf(
                FilterType.BodyPartsProcedure(
                    FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT
                ),
                FilterType.Feature(),
                FilterType.OperatingTime(),
            )
        } else {
            mutableListOf<FilterType>().apply {
                // The test variation is read on every call, so the app-reservation filter follows
                // the variation current at selection time.
                if (RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.EventReservation) == Variation.B) {
                    add(FilterType.AppReservation())
                }
            }
        }


        fetchExhibitionFilters(
            basicFilters + prepaymentFilters,
            eventCategory.isPrepaymentEventCategory
        ) {
            endHandler()
        }
    }

    /**
     * Returns null when the scheme has no category_id parameter.
     */
    fun getCategoryIdByScheme(scheme: String): String? {
        val uri = scheme.toUri()
        return uri.getQueryParameter("category_id")
    }

    /**
     * Puts the scheme's sort first and keeps the other current selections after it, replacing any
     * earlier selection under the same sort key. An empty scheme, or one without a recognised
     * sort, returns the current selections unchanged.
     */
    fun getFiltersByScheme(scheme: String): List<FilterDataV6> {
        if (scheme.isEmpty()) return eventUiState.value.selectedFilters

        val filterType = getFilterByScheme(scheme)
            ?: return eventUiState.value.selectedFilters

        // The sort key is chosen by the literal category_id in the scheme, not by the category's
        // isPrepaymentEventCategory flag.
        val expectKey = if (getCategoryIdByScheme(scheme) == "prepayment_event") {
            FilterDataV6.Key.PREPAYMENT_EVENT_SORT
        } else {
            FilterDataV6.Key.SORT
        }

        return mutableListOf<FilterDataV6>().also {
            // The sort type's key and text become the value and label of the new selection.
            it.add(FilterDataV6(expectKey, filterType.key, filterType.text))
            // Only selections under expectKey are removed. A SORT selection survives when the
            // scheme names the prepayment category, so both sort keys can then be present.
            it.addAll(eventUiState.value.selectedFilters.filter { selected ->
                selected.key != expectKey
            })
        }
    }

    /**
     * Returns null for an empty scheme, a missing sort parameter, or a value
     * FilterType.Sort.Type.from does not map.
     */
    fun getFilterByScheme(scheme: String): FilterType.Sort.Type? {
        if (scheme.isEmpty()) return null
        val uri = scheme.toUri()

        return uri.getQueryParameter("sort")?.let {
            FilterType.Sort.Type.from(it)
        }
    }

    /**
     * Replaces the selections. A StateFlow skips values equal to its current one, and EventUiState
     * compares by value, so re-sending equal filters triggers no reload.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _eventUiState.getAndUpdate { currentState ->
            currentState.copy(selectedFilters = selectedFilters)
        }
    }

    /**
     * A null category is stored but filtered out by subscribeForm, so it does not reload the list.
     */
    fun notifySelectedCategory(selectedCategory: FavoriteCategory?) {
        _eventUiState.getAndUpdate { currentState ->
            currentState.copy(currentCategory = selectedCategory)
        }
    }

    /**
     * Returns the category at once, before its filters are fetched. The UI state changes only when
     * the fetch ends. An out-of-range index returns null and fetches nothing.
     */
    fun selectCategory(index: Int): FavoriteCategory? {
        val category = getEventCategoryAt(index) ?: return null

        getFiltersBy(category) {
            notifySelectedCategory(category)
        }

        return category
    }

    /**
     * Uses the first category of the list that matches isFromMain and does nothing while that list
     * is empty. With needCheckCurrentNull, a category selected while the filters were loading is
     * left in place.
     */
    fun selectFirstCategory(needCheckCurrentNull: Boolean = false) {
        val category = (if (isFromMain) {
            _homeEventCategories.value.firstOrNull()
        } else {
            _eventCategories.value.firstOrNull()
        }) ?: return

        getFiltersBy(category) {
            if (!needCheckCurrentNull || _eventUiState.value.currentCategory == null) {
                notifySelectedCategory(category)
            }
        }
    }

    /**
     * A non-empty cached list answers at once: the handler runs and no request is sent.
     */
    fun fetchEventTreatmentsCategories(handler: (() -> Unit)? = null) {
        (if (isFromMain) _homeEventCategories.value else _eventCategories.value).let {
            if (it.isEmpty()) emptyList() else it
        }.also {
            if (it.isNotEmpty()) {
                // runCallback receives null when no handler was given.
                runCallback(if (handler != null) Runnable { handler() } else null)
                return
            }
        }
        val params = hashMapOf<String, Any>("service" to "TREATMENTS")

        request(
            api =
            if (isFromMain) {
                // The home entry uses its own category endpoint, and the result goes to
                // _homeEventCategories.
                DataRequestService.api().getUrl("events/meta/categories/parts-home", params)
            } else {
                DataRequestService.api().getUrl("events/meta/categories", params)
            },
            successHandler = {
                try {
                    // Each element is converted by the date-aware Gson. Any failure skips both the
                    // cache update and the handler, so a caller waiting on the handler, such as
                    // refreshFavoriteCategories, selects nothing.
                    val categories = JsonParser
                        .parseString(it.body()).asJsonObject
                        .get("categories").asJsonArray
                        .map { v ->
                            GsonUtil.getDateConvertGson().fromJson(v, FavoriteCategory::class.java)
                        }

                    if (isFromMain) {
                        _homeEventCategories.value = categories
                    } else {
                        _eventCategories.value = categories
                    }
                    runCallback(if (handler != null) Runnable { handler() } else null)
                } catch (e: Exception) {
                    // do nothing
                }
            },
            showFailureToast = false
        )
    }

    /**
     * Combines service and event_activity with the still-offered selections, then the base
     * filters. Map plus lets the right side win, so a base filter overrides a selection that
     * produces the same parameter name.
     */
    private fun getQueryParams(): Map<String, Any> {
        val selectedFilters = getAvailableSelectedFilters(eventUiState.value.selectedFilters)

        val params = hashMapOf<String, Any?>(
            "service" to "TREATMENTS",
            "event_activity" to eventActivity
        ) + selectedFilters.toParams()

        // A base location filter with value "0" is left out of the query.
        val baseFilterList = baseFilters
            .filterNot { f -> f.key == FilterDataV6.Key.LOCATIONS && f.value == "0" }

        return (params + baseFilterList.toParams()).filterNotNull()
    }

    /**
     * The URL is chosen in this order: next-page link, prepayment endpoint, all events for
     * category id "-1", and otherwise the current category's path.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The previous call is cancelled before a new one is built.
        if (api != null) cancelRequest(api!!)

        val params = ProxyRetrofitQueryMap(getQueryParams())

        val url = if (hasNextPage()) {
            DataRequestService.api().getUrl(nextLink, params)
        } else if (eventUiState.value.currentCategory?.isPrepaymentEventCategory == true) {
            DataRequestService.api().getUrl("prepayment_events/categories/0", params)
        } else if (eventUiState.value.currentCategory?.id == "-1") {
            DataRequestService.api().getUrl("events", params)
        } else {
            DataRequestService.api()
                .getUrl("events/categories/${eventUiState.value.currentCategory?.id}", params)
        }

        // This is captured before the call, so the success handler knows whether it received a
        // follow-up page.
        val previousHasNextPage = hasNextPage()

        // Each success appends the parsed models after the current last item and updates the total
        // count. The failure toast is decided at call time and is shown only when no next page
        // exists yet.
        api = request(
            api = url,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)

                if (!previousHasNextPage && dataList.isEmpty() && sendableAmplitudeEvent) {
                    // Tracking is stored as an action for a collector instead of being sent here.
                    // It happens only for a first page into an empty list while
                    // sendableAmplitudeEvent is true, and the flag is set back to true after every
                    // success.
                    sendEventTracker.value = {
                        EventTracker.shared.sendEventMainCategoryFilterSelect(
                            AppServiceType.Type.TREATMENTS,
                            eventUiState.value.currentCategory?.name
                        )

                        sendMainEventTab()
                    }
                }

                sendableAmplitudeEvent = true

                val models = parseModels(response.body())
                appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))

                updateTotalCount(response.body())
            },
            failureHandler = { response ->
                runCallback(failureHandler)
                NetworkErrorHelper.handleError(response, null)
            },
            endHandler = endHandler,
            false,
            showFailureToast = !hasNextPage()
        )
    }

    /**
     * StateFlow emissions depend on this class's value equality.
     */
    data class EventUiState(
        val currentCategory: FavoriteCategory? = null,
        val selectedFilters: List<FilterDataV6> = emptyList()
    )

    /**
     * Internal so that other code in the module can update the state. Outside it, only
     * eventUiState is exposed.
     */
    internal val _eventUiState = MutableStateFlow(EventUiState())
    val eventUiState: StateFlow<EventUiState> = _eventUiState.asStateFlow()
    /**
     * Clearing this suppresses the tracking action for the next first page only, because each
     * successful load sets it back to true.
     */
    var sendableAmplitudeEvent: Boolean = true
    /**
     * Holds the pending tracking action. Nothing in this class runs or clears it.
     */
    val sendEventTracker = MutableStateFlow<(() -> Unit)?>(null)

    /**
     * Sends nothing without a current category. Exhibitions are read under the prepayment or
     * regular key depending on the category, and missing history names become empty strings.
     */
    internal fun sendMainEventTab() {
        val currentCategory = eventUiState.value.currentCategory ?: return

        val exhibits = if (currentCategory.isPrepaymentEventCategory) {
            eventUiState.value.selectedFilters.filter {
                it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS
            }
        } else {
            eventUiState.value.selectedFilters.filter {
                it.key == FilterDataV6.Key.EXHIBITIONS
            }
        }.map { it.historyName ?: "" }

        // Only the first sort selection under either sort key is reported.
        val sort = eventUiState.value.selectedFilters.firstOrNull {
            it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT
        }?.historyName ?: ""

        val locations = eventUiState.value.selectedFilters.filter {
            it.key == FilterDataV6.Key.LOCATIONS
        }.map { it.historyName ?: "" }

        val beautyProblems = eventUiState.value.selectedFilters.filter {
            it.key == FilterDataV6.Key.BEAUTY_PROBLEM
        }.map { it.historyName ?: "" }

        EventTracker.shared.sendMainEventTab(
            AppServiceType.Type.TREATMENTS,
            currentCategory,
            exhibits,
            currentCategory.isPrepaymentEventCategory,
            sort,
            locations,
            beautyProblems,
            referrerType
        )
    }

    /**
     * Only "region_home_main_popular" maps to a value; any other activity gives null.
     */
    fun getSubCategoriesEventActivity(): String? {
        return when (eventActivity) {
            "region_home_main_popular" -> "region_home_list"
            else -> null
        }
    }

    /**
     * The home entry exposes the shared mutable flow typed as read-only, while the other entry
     * wraps its flow. Each read returns the current shared list.
     */
    val eventCategories: StateFlow<List<FavoriteCategory>>
        get() = if (isFromMain) {
            _homeEventCategories
        } else {
            _eventCategories.asStateFlow()
        }

    /**
     * An index outside the chosen list returns null instead of throwing.
     */
    fun getEventCategoryAt(position: Int): FavoriteCategory? {
        return if (isFromMain) {
            _homeEventCategories.value.getOrNull(position)
        } else {
            _eventCategories.value.getOrNull(position)
        }
    }

    /**
     * Each call launches another collector, so calling it twice reloads twice per state change. A
     * StateFlow delivers its current value first, so an already selected category reloads
     * immediately.
     */
    fun subscribeForm() {
        viewModelScope.launch {
            _eventUiState.filter { it.currentCategory != null }.collect {
                refresh(
                    startHandler = { composeRefreshState.value = true },
                    endHandler = { composeRefreshState.value = false }
                )
            }
        }
    }

    /**
     * The subscription is disposed together with compositeSubscription.
     */
    fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase
            .userFavoriteRegionGroupChanged
            .subscribe {
                refresh(
                    startHandler = { composeRefreshState.value = true },
                    endHandler = { composeRefreshState.value = false }
                )
            }
            .addDisposable(compositeSubscription)
    }

    /**
     * The tab index of the category a scheme names by its category_id, or null when the scheme is
     * empty or no loaded category matches.
     */
    fun findCategoryIndex(scheme: String?): Int? {
        if (scheme.isNullOrEmpty()) return null
        val categoryId = getCategoryIdByScheme(scheme)
        // indexOfFirst gives -1 when nothing matches, which becomes null. A scheme without
        // category_id matches only a category whose id is null.
        return eventCategories.value.indexOfFirst { it.id == categoryId }.takeIf { it >= 0 }
    }

    /**
     * Reloads the categories after the favorites changed and selects the first one again; returns
     * the tab index to show, the first.
     */
    fun refreshFavoriteCategories(): Int {
        // Returns 0 at once, before the new categories arrive. The first category is selected only
        // if the fetch parses successfully.
        clearEventCategories()
        fetchEventTreatmentsCategories {
            selectFirstCategory()
        }
        return 0
    }

    /**
     * Opens the event list of a sub-category. A direct child of the current category opens under
     * it; otherwise its parent is looked up among the sub-categories of [categories].
     */
    fun selectSubCategory(
        categories: List<FavoriteCategory>,
        currentCategory: FavoriteCategory?,
        subCategory: FavoriteCategory,
        filters: List<FilterDataV6>?
    ) {
        // When several categories contain the parent, the last one wins. If none does, categoryId
        // is null.
        val parent = if (subCategory.parentId == currentCategory?.id) {
            currentCategory
        } else {
            categories.lastOrNull { category -> category.subCategories?.any { it?.id == subCategory.parentId } == true }
        }
        navigate(
            null,
            NavHelper.goSubCategoryTreatmentsEvents(
                category = subCategory,
                categoryId = parent?.id,
                baseFilters = filters.orEmpty(),
                eventActivity = getSubCategoriesEventActivity()
            )
        )
    }
}
