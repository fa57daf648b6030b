/*
 * Loads paged event search results from "/search/v2?type=event" and appends the parsed models to
 * the list held by DataListViewModel. The first page is built from the selected filters, the
 * scheme's own query parameters and some experiment values; later pages follow the server's
 * next-page link as it stands. When an attribute-filter use case is supplied, an
 * AttributeFilterController adds an "attributes" parameter, triggers refreshes, cancels stale
 * first-page calls and feeds its state into uiState. Loading is shown while either the base load
 * or the controller's refresh is running. Two shared flows hand the UI the searched keyword pair
 * and a search-tracking callback.
 */
package com.ixverel.beautyplastic.viewmodel.event

import app.ui.CollectionUtils
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import com.braze.ui.support.getQueryParameters
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.category.GetCategoryAttributesUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiServiceFactory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.normalizeParams
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.view.dialog.toQueryParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.search.EventDetailBinder
import com.ixverel.beautyplastic.viewmodel.search.parseSearchKeyword
import com.ixverel.beautyplastic.viewmodel.search.SearchResultViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchSchemeListViewModel
import com.ixverel.beautyplastic.viewmodel.search.attachEventJson
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterController
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterUiState
import com.ixverel.beautyplastic.viewmodel.search.attribute.parseCategoryId
import com.ixverel.beautyplastic.viewmodel.search.attribute.parseTotalCount
import com.ixverel.beautyplastic.viewmodel.search.createDefaultNavigation
import com.ixverel.beautyplastic.viewmodel.search.sendRegionRecommendEvents
import app.ui.applyTo
import app.ui.removeNullValues
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.region.RegionGroupFilter
import com.ixverel.beautyplastic.R
import retrofit2.Call

/**
 * searchScheme is a URI string; its "q" and "type" query parameters are read for tracking and
 * navigation, and its other parameters are sent with the first-page request.
 */
class SearchEventPaymentViewModel(
    private val searchScheme: String,
    private val noCorrection: Boolean = false,
    noResultMessage: String? = null,
    noResultScheme: String? = null,
    noResultButtonText: String? = null,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    getCategoryAttributes: GetCategoryAttributesUseCase? = null,
) : DataListViewModel(customBinders) {

    /**
     * Builds the view model from fragment arguments; a missing Bundle or "scheme" gives an empty
     * scheme, and missing booleans read as false.
     */
    companion object Factory {
        fun createFactory(arguments: Bundle?): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    val scheme = lazy { arguments?.getString("scheme") }
                    val noResultMessage = arguments?.getString("empty_message")
                    val noResultScheme = arguments?.getString("empty_scheme")
                    val noResultButtonText = arguments?.getString("empty_button_text")
                    val noCorrection = arguments?.getBoolean("no_correction") ?: false
                    val attributeFilterEnabled =
                        arguments?.getBoolean("attribute_filter_enabled") ?: false
                    SearchEventPaymentViewModel(
                        searchScheme = scheme.value ?: "",
                        noCorrection = noCorrection,
                        noResultMessage = noResultMessage,
                        noResultScheme = noResultScheme,
                        noResultButtonText = noResultButtonText,
                        customBinders = listOf(
                            EventDetailBinder(),
                        ),
                        getCategoryAttributes = if (attributeFilterEnabled) {
                            // The use case exists only when the flag is on; otherwise
                            // attributeFilterController is null, so no attributes parameter, call
                            // cancellation or currentCall tracking happens.
                            GetCategoryAttributesUseCase(ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig()))
                        } else null,
                    )
                }
            }
        }
    }

    data class UiState(
        val schemeListEmpty: SearchSchemeListViewModel.SchemeListEmpty = SearchSchemeListViewModel.SchemeListEmpty(),
        val attributeFilter: AttributeFilterUiState = AttributeFilterUiState(),
    )

    /**
     * selectedFilters starts as this same list, so passing an equal list to updateSelectedFilters
     * does not reload.
     */
    private val defaultFilters: List<FilterDataV6> = listOf(
        FilterDataV6(
            FilterDataV6.Key.SORT,
            FilterType.Sort.Type.POPULAR.key,
            FilterType.Sort.Type.POPULAR.text,
        ),
    )
    /**
     * Set by setFilters and read only by defaultConfig to build navigation parameters against
     * selectedFilters.
     */
    private var filters: List<FilterType> = emptyList()

    /**
     * The empty-result state always carries the built-in empty message, plus the optional message,
     * scheme and button text from the arguments.
     */
    private val uiStateFlow = MutableStateFlow(
        UiState(
            schemeListEmpty = SearchSchemeListViewModel.SchemeListEmpty(
                Global.getInstance().getString(R.string.search_scheme_empty_message),
                noResultMessage,
                noResultScheme,
                noResultButtonText,
            ),
        )
    )
    val uiState: StateFlow<UiState> = uiStateFlow

    /**
     * Combined with isRefreshing in updateLoadingState, so the indicator stays on while either
     * flag is true.
     */
    private var loading = false
    private var isRefreshing = false

    /**
     * Its callbacks flatten attribute groups into one list (null attribute lists count as empty),
     * trigger refresh, copy the controller's state into uiState, drive isRefreshing, and send
     * chip-selection tracking.
     */
    private val attributeFilterController = getCategoryAttributes?.let {
        AttributeFilterController(
            viewModelScope,
            { categoryId ->
                getCategoryAttributes.fetchCategoryAttributes(categoryId)
                    .map { groups -> groups.flatMap { it.attributes.orEmpty() } }
            },
            { refresh() },
            { state -> uiStateFlow.update { it.copy(attributeFilter = state) } },
            { refreshing ->
                isRefreshing = refreshing
                updateLoadingState()
            },
            { row, chip ->
                EventTracker.trackChipSelected(
                    chip.label,
                    row.label,
                )
            },
        )
    }

    /**
     * Kept only when the controller exists, so a new first-page request can cancel the one still
     * in flight.
     */
    private var currentCall: Call<String>? = null

    private var selectedFilters: List<FilterDataV6> = defaultFilters

    /**
     * Both flows replay one value, so a collector that subscribes late still gets the latest
     * tracking callback or keyword pair.
     */
    val keywordChannel: MutableSharedFlow<() -> Unit> = MutableSharedFlow(1)
    private val keywordSender = MutableSharedFlow<Pair<String, String>>(1)
    val eventsFlow = keywordSender.asSharedFlow()

    fun getDefaultFilters(): List<FilterDataV6> = defaultFilters

    override fun showLoading() {
        super.showLoading()
        loading = true
        updateLoadingState()
    }

    fun setAttributeFilter(attributeId: Int, tokens: Set<String>) {
        attributeFilterController?.onSelectionChange(attributeId, tokens)
    }

    /**
     * Filter query values go in first and the scheme's parameters are added after, so a scheme key
     * with the same name replaces the filter's value. "type" is dropped from the scheme because
     * the path already fixes type=event.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        errorHandler: Runnable?,
        finishHandler: Runnable?,
    ) {
        val params = (hashMapOf(
            "event_payment" to true,
        ) as HashMap<String, Any?>).apply {
            this += selectedFilters.toQueryMap()
        }
        val schemeParam = searchScheme.parseUri().getQueryParameters()
            .filterKeys { it != "type" }
        params += schemeParam

        // The code treats "no next page" as the first-page request; this is captured before the
        // call so the success handler reports the same page kind.
        val isFirstPage = !hasNextPage()
        val categoryId = attributeFilterController?.buildQueryString()
        if (categoryId != null) {
            params["attributes"] = categoryId
        }
        // These extras go only on the first request; no_correction is sent as the string "true" or
        // "false".
        if (!hasNextPage()) {
            params["no_correction"] = "$noCorrection"
            params["hackle_variation_139"] = RemoteConfigManager.getHackleVariation(
                RemoteConfigManager.HackleABTestKey.TreatmentAttributeExposure
            ).name
            params["hackle_variation_151"] = RemoteConfigManager.getHackleVariation(
                RemoteConfigManager.HackleABTestKey.SearchEventSearchBox
            ).name
        }
        // Cancels the earlier call so its response cannot append after the results for a newer
        // selection.
        if (attributeFilterController != null && isFirstPage) {
            currentCall?.let { cancelCall(it) }
        }
        // Later pages reuse nextPageLink verbatim, so params are ignored for them; the first page
        // drops null values before sending.
        val call = if (hasNextPage()) {
            ServerUrlConfig.getApiService().getUrl(nextPageLink.orEmpty())
        } else {
            ServerUrlConfig.apiService.getUrlWithParams(
                "/search/v2?type=event", ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(params))
            )
        }
        val newCall = request(
            call,
            startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                emitSearchedKeyword(response.body())

                // First page with nothing loaded yet: hand the search tracking to the UI
                if (!hasNextPage() && items.isEmpty()) {
                    // Only on a first page with an empty list; the UI receives a reference to
                    // trackSearchEventPayment and decides when to call it.
                    viewModelScope.launch { keywordChannel.emit(::trackSearchEventPayment) }
                }

                val items = parseJson(response.body())
                attributeFilterController?.onFirstPageResponse(
                    isFirstPage,
                    categoryId != null,
                    parseCategoryId(response.body().orEmpty()),
                    parseTotalCount(response.body().orEmpty()),
                )

                val list = items.map { model ->
                    when (model) {
                        is Event -> {
                            // Events are flagged and get a scrap icon and their JSON attached,
                            // region recommendation sections send their events, and every model
                            // passes on unchanged otherwise.
                            model.ublScrapAsPrepaymentEvent = true
                            model.setShowScrapIcon(true)
                            model.attachEventJson()
                        }

                        is SectionTableRegionRecommendEvent -> model.sendRegionRecommendEvents()
                        else -> Unit
                    }
                    model
                }
                appendData(makeSpaceDataList(list))
            },
            endHandler = finishHandler,
            showFailureToast = !hasNextPage(),
        )
        // request may return null; in that case the previous currentCall stays stored.
        if (attributeFilterController != null && newCall != null) {
            currentCall = newCall
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        loading = false
        updateLoadingState()
    }

    /**
     * boolState carries the indicator; e.g. loading false with isRefreshing true still shows it.
     */
    private fun updateLoadingState() {
        boolState.value = loading || isRefreshing
    }

    /**
     * Emits only when the scheme has "q" and the response yields a keyword; q=foo with a parsed
     * keyword bar emits ("foo", "bar").
     */
    private fun emitSearchedKeyword(responseBody: String?) {
        val keyword = searchScheme.parseUri().getQueryParameter("q") ?: return
        val resultKeyword = parseSearchKeyword(responseBody) ?: return
        viewModelScope.launch { keywordSender.emit(keyword to resultKeyword) }
    }

    fun subscribeUiState() {
        // Any region group change reloads the list; the subscription is tied to disposables.
        RegionGroupFilter.observable.subscribe { refresh() }.applyTo(disposables)
    }

    fun setFilters(filters: List<FilterType>) {
        this.filters = filters
    }

    /**
     * keyword and tab1 come from the scheme with nulls removed; the filter parameters are added to
     * them.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        return createDefaultNavigation(
            UblNavigation.SEARCH_RESULT.snapshot(
                mapOf(
                    "keyword" to searchScheme.parseUri().getQueryParameter("q"),
                    "tab1" to searchScheme.parseUri().getQueryParameter("type"),
                ).removeNullValues() + filters.toQueryParams(selectedFilters).normalizeParams()
            )
        )
    }

    fun getSelectedFilters(): List<FilterDataV6> = selectedFilters

    override fun refresh(
        startHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // A pending controller selection is dropped before reloading; the wrapped handlers keep
        // loading in step with the base refresh.
        attributeFilterController?.cancelPendingSelection()
        super.refresh(
            Runnable {
                loading = true
                updateLoadingState()
                runCallback(startHandler)
            },
            Runnable {
                loading = false
                updateLoadingState()
                runCallback(endHandler)
            },
        )
    }

    fun updateSelectedFilters(newFilters: List<FilterDataV6>) {
        // Equal lists skip the reload, so re-applying the same filters sends no request.
        if (this.selectedFilters == newFilters) return
        this.selectedFilters = newFilters
        refresh()
    }

    /**
     * Tracking happens only when the scheme has both "q" and "type" and the type maps to a known
     * content tab; otherwise nothing is sent.
     */
    private fun trackSearchEventPayment() {
        val keyword = searchScheme.parseUri().getQueryParameter("q") ?: return
        val type = searchScheme.parseUri().getQueryParameter("type") ?: return
        val searchType =
            SearchResultViewModel.SearchContentType.fromType(type)?.tabText ?: return
        val attributes = hashMapOf<String, Any?>(
            "tab" to searchType,
            "order_filter" to getSortFilterValue(),
            "location_filter" to getLocationFilterValues(),
        )
        EventTracker.trackSearch(keyword, attributes)
    }

    /**
     * One entry per location filter; a null historyName becomes "".
     */
    private fun getLocationFilterValues(): List<String> {
        return selectedFilters
            .filter { it.key == FilterDataV6.Key.LOCATIONS }
            .map { it.historyName ?: "" }
    }

    /**
     * Takes the first sort or prepayment-event sort filter; returns "" when neither is selected or
     * its historyName is null.
     */
    private fun getSortFilterValue(): String {
        return selectedFilters
            .firstOrNull { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }
            ?.historyName ?: ""
    }
}
