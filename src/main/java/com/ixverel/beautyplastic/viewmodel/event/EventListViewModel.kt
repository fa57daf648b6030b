/*
 * Pages event listings from the events API for one category, building each request's query from
 * the chosen sort, price range, regions, service tab and selected filters. The view model does
 * nothing until prepare() sets isActive. After that, getDataList fetches the page at nextLink, or
 * the first page when none is held, appends the parsed items and updates totalCount from the
 * pagination meta. Category and filter setters call reload(), which waits through pendingReload
 * while a page is loading and otherwise refreshes and asks the screen to scroll to the top.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.event.EventPriceFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import app.ui.CollectionUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class EventListViewModel(eventCategory: EventCategory?) : DataListViewModel() {

    private val eventSortList: ArrayList<Sort> = ArrayList()
    var categoryId: String? = null
    var isActive = false
    var isLoading = false

    var sorting: Sort = Sort.POPULAR

    var prices: EventPriceFilter? = null
    val regions: ArrayList<Category> = ArrayList()

    init {

        eventSortList.add(Sort.POPULAR)
        eventSortList.add(Sort.RECENT)
        // Categories of type 302 get only the popular and recent sorts; any other type, or no
        // category, also gets the two price sorts.
        if (eventCategory == null || eventCategory.categoryType != 302) {
            eventSortList.add(Sort.LOW_PRICE)
            eventSortList.add(Sort.HIGH_PRICE)
        }

        // A category without subcategories uses its own id, otherwise its first subcategory's id;
        // a null category leaves categoryId null, which blocks loadEvents and reload until a
        // category is set.
        categoryId = if (eventCategory?.subCategories.isNullOrEmpty())
            eventCategory?.id
        else
            eventCategory?.subCategories?.first()?.id
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {

        // Before prepare() the call returns without running any handler, not even the end handler.
        if (!isActive)
            return

        // A call made while a page is loading runs only the end handler, so the caller finishes
        // without a second request going out.
        if (isLoading) {
            runCallback(endHandler)
            return
        }

        isLoading = true

        val query: MutableMap<String, Any?> = mutableMapOf()
        query["sort"] = sorting.code

        // 0 and -1 mean an unset bound: a filter with no minimum and a maximum of 500 sends only
        // maxPrice=500.
        val minPrice = prices?.minPrice?.toInt() ?: 0
        val maxPrice = prices?.maxPrice?.toInt() ?: -1

        if (minPrice != 0)
            query["minPrice"] = minPrice

        if (maxPrice != -1)
            query["maxPrice"] = maxPrice

        if (regions.isNotEmpty()) {
            query["locations[]"] = regions.map { it.id }
        }

        // The compose screen's service tab and selected filters; a selected sort replaces the
        // default one above.
        service?.let { query["service"] = it.name }
        query.putAll(selectedFilters.toParams())

        val proxyQuery = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(query))
        // A stored next link wins over the category route, so later pages follow the server's
        // pagination URL; categoryId "-1" requests all events with no category path.
        val listEvents = if (!nextLink.isNullOrEmpty())
            DataRequestService.api().getUrl(nextLink, proxyQuery)
        else if (categoryId == "-1") {
            DataRequestService.api().getResources("events", proxyQuery)
        }
        else
            DataRequestService.api().getResourcesTargetAction("events", "categories", categoryId.toString(), proxyQuery)
        NetworkManager.request(
            listEvents, startHandler,
            {
                runCallback(successHandler)
                addItems(parseItems(it.body()))

                try {
                    // If meta.pagination.total is missing or not a number, the exception is
                    // swallowed and totalCount keeps its previous value.
                    val total = JsonParser().parse(it.body()).asJsonObject.get("meta").asJsonObject.get("pagination").asJsonObject.get("total").asInt
                    if (total != totalCount.get()) {
                        totalCount.set(total)
                    }
                } catch (e: Exception) {
                    // ignored
                }
            },
            {
                runCallback(failureHandler)
                NetworkErrorHelper.handleError(it, null)
            }, {
                // Runs after both success and failure; isLoading is cleared before the pending
                // reload so reload() is not deferred again.
                isLoading = false
                runCallback(endHandler)
                // A category or filter change made while this page loaded reloads with it now.
                if (pendingReload) {
                    pendingReload = false
                    reload()
                }
            }
        )
    }

    /**
     * Returns the internal list itself, so changes by the caller change the sort options.
     */
    fun getEventSortList(): ArrayList<Sort> {
        return eventSortList
    }

    fun reset() {
        clearItems()
        resetPaging()
    }

    /**
     * The compose event list (EventListScreen) drives this list through the members below: the
     * selected categories, the filter types on show and the selected filters.
     */
    constructor(serviceType: AppServiceType.Type, filters: List<FilterDataV6>) : this(null) {
        service = serviceType
        selectedFilters = filters
    }

    private var service: AppServiceType.Type? = null
    /**
     * Falls back to SURGERY when no service was given, as with the single-argument constructor.
     */
    val serviceType: AppServiceType.Type get() = service ?: AppServiceType.Type.SURGERY

    private var selectedCategories: CategoryViewModel.UiState.SelectedCategories? = null
    private var filterTypes: List<FilterType> = emptyList()
    private var selectedFilters: List<FilterDataV6> = emptyList()

    // List positions the screen scrolls to; a new category or filter selection reloads from the top.
    val scrollToIndexFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    // Tracking calls left to the screen, which runs them while it is visible.
    val actionFlow = MutableSharedFlow<() -> Unit>(extraBufferCapacity = 1)

    fun prepare() {
        isActive = true
    }

    /**
     * Loads the first page once a category is selected, unless the list already holds items.
     */
    fun loadEvents() {
        // Skips when no category is chosen yet or items are already loaded, so returning to the
        // screen keeps the current list and position.
        if (categoryId == null || items.isNotEmpty()) return
        reload()
    }

    fun setSelectedCategory(categories: CategoryViewModel.UiState.SelectedCategories?) {
        // An equal selection is ignored, which avoids a duplicate tracking event and reload.
        if (selectedCategories == categories) return
        selectedCategories = categories
        categoryId = categories?.deepest?.id
        val name = categories?.deepest?.name
        // Emitting to a shared flow with no collector drops the value, so the tracking call runs
        // only while the screen collects.
        actionFlow.tryEmit { EventTracker.shared.sendEventMainCategoryFilterSelect(serviceType = serviceType, name = name) }
        reload()
    }

    fun setFilterTypes(types: List<FilterType>) {
        filterTypes = types
    }

    fun updateFilters(filters: List<FilterDataV6>) {
        if (selectedFilters == filters) return
        selectedFilters = filters
        reload()
    }

    private var pendingReload = false

    private fun reload() {
        // Without a category there is no endpoint to request.
        if (categoryId == null) return
        if (isLoading) {
            // The end handler of the running load sees this flag and reloads once it finishes.
            pendingReload = true
            return
        }
        // boolState is true from the refresh's start until its end handler runs.
        refresh(
            startHandler = Runnable { boolState.value = true },
            endHandler = Runnable { boolState.value = false },
        )
        scrollToIndexFlow.tryEmit(0)
    }

    companion object {
        /**
         * Builds the factory that passes the service type and initial filters to the secondary
         * constructor.
         */
        fun create(serviceType: AppServiceType.Type, filters: List<FilterDataV6>): ViewModelProvider.Factory =
            viewModelFactory {
                initializer { EventListViewModel(serviceType, filters) }
            }
    }

    /**
     * Sort names are read from app resources when the enum is first used, so Global.appContext
     * must be set by then.
     */
    enum class Sort(val code: String, val sortName: String) {
        POPULAR("popular", Global.appContext.getString(R.string.popular_sort)),
        RECENT("recent", Global.appContext.getString(R.string.recent_sort)),
        LOW_PRICE("low_price", Global.appContext.getString(R.string.low_price)),
        HIGH_PRICE("high_price", Global.appContext.getString(R.string.high_price))
    }
}
