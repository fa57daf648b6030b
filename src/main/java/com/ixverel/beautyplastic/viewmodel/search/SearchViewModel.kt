/*
 * Drives the search screen through three read-only StateFlows: one for the banner, one for the
 * bridge sections (recent, related and trending keywords) and one for autocomplete suggestions.
 * The init block follows the query flow from SearchActivity. It clears suggestions as soon as the
 * query is empty, and after the debounce delay it fetches suggestions for the latest keyword only.
 * Bridge sections load on the first call to loadBridgeSectionsIfNeeded and load again after
 * saveRecentKeyword. Recent keywords wait for the save job to finish first. The banner comes
 * through the inherited request call, and companion handlers parse it and wire its click to
 * navigation and tracking.
 */
package com.ixverel.beautyplastic.viewmodel.search

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.search.SearchActivity
import com.ixverel.beautyplastic.domain.usecase.search.BaseKeywordsResult
import com.ixverel.beautyplastic.domain.usecase.search.DeleteSearchHistoryUseCase
import com.ixverel.beautyplastic.domain.usecase.search.GetAutoCompleteKeywordsUseCase
import com.ixverel.beautyplastic.domain.usecase.search.GetRelatedKeywordsUseCase
import com.ixverel.beautyplastic.domain.usecase.search.GetSearchHistoryUseCase
import com.ixverel.beautyplastic.domain.usecase.search.GetTrendingKeywordsUseCase
import com.ixverel.beautyplastic.domain.usecase.search.KeywordsResult
import com.ixverel.beautyplastic.domain.usecase.search.SaveSearchHistoryUseCase
import com.ixverel.beautyplastic.domain.usecase.search.TrendingKeywordsResult
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.SearchBanner
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import log.AppLog
import navigation.navigate
import result.AutoCompleteResult
import app.search.convert.SharedInstance
import retrofit2.Response

/**
 * The opt-in is required because debounce is a FlowPreview API.
 */
@OptIn(FlowPreview::class)
class SearchViewModel(
    private val getSearchHistory: GetSearchHistoryUseCase = GetSearchHistoryUseCase(),
    private val saveSearchHistory: SaveSearchHistoryUseCase = SaveSearchHistoryUseCase(),
    private val deleteSearchHistory: DeleteSearchHistoryUseCase = DeleteSearchHistoryUseCase(),
    private val getRelatedKeywords: GetRelatedKeywordsUseCase = GetRelatedKeywordsUseCase(),
    private val getTrendingKeywords: GetTrendingKeywordsUseCase = GetTrendingKeywordsUseCase(),
    private val getAutoCompleteKeywords: GetAutoCompleteKeywordsUseCase = GetAutoCompleteKeywordsUseCase()
) : ActionViewModel() {

    /**
     * Null means there is no banner to show: the initial state, a response without a "data"
     * object, a parse failure or a failed request.
     */
    private val bannerState = MutableStateFlow<SearchBanner?>(null)
    val bannerFlow: StateFlow<SearchBanner?> = bannerState.asStateFlow()

    /**
     * Each fetch changes only its own fields through update, so concurrent fetches do not
     * overwrite each other's results.
     */
    private val searchState = MutableStateFlow(SearchBridgeUiState())
    val searchStateFlow: StateFlow<SearchBridgeUiState> = searchState.asStateFlow()

    private val autoCompleteState = MutableStateFlow(AutoCompleteUiState())
    val autoCompleteFlow: StateFlow<AutoCompleteUiState> = autoCompleteState.asStateFlow()

    init {
        viewModelScope.launch {
            // onEach runs before debounce, so clearing happens at once, even for values that
            // debounce later drops. collectLatest cancels a running fetch when a newer keyword
            // passes the debounce. For example, typing "a" and then "ab" within the delay fetches
            // only "ab".
            SearchActivity.getQueryFlow()
                .onEach {
                    // The empty check is repeated after the debounce so that an empty query never
                    // reaches fetchAutoCompleteKeywords.
                    if (it.isEmpty()) autoCompleteState.value = AutoCompleteUiState()
                }
                .debounce(SearchDebounceDelay.debounceDelay)
                .collectLatest { keyword ->
                    if (keyword.isEmpty()) autoCompleteState.value = AutoCompleteUiState()
                    else fetchAutoCompleteKeywords(keyword)
                }
        }
    }

    /**
     * Holds only the most recent save job, and loadBridgeSectionsIfNeeded joins it.
     */
    private var bridgeJob: Job? = null

    /**
     * Each section keeps its own job so that a new fetch cancels the previous one, and an older
     * response cannot overwrite a newer one.
     */
    private var recentKeywordsJob: Job? = null
    private var relatedKeywordsJob: Job? = null
    private var trendingKeywordsJob: Job? = null

    private var bridgeLoaded: Boolean = false
    private var pendingSave: Boolean = false

    // Loads once, and again after a keyword has been saved.
    fun loadBridgeSectionsIfNeeded() {
        // For example, the first call loads, a second call returns here, and a call after
        // saveRecentKeyword loads again.
        if (bridgeLoaded && !pendingSave) return
        // Both flags are set before launching, so repeated calls during the load do not start
        // duplicate fetches.
        bridgeLoaded = true
        pendingSave = false
        viewModelScope.launch {
            // Recent keywords are read only after a running save has finished.
            bridgeJob?.join()
            // fetchRecentKeywords launches its own job, so the join only delays when that job
            // starts.
            fetchRecentKeywords()
        }
        // Related and trending keywords do not depend on the save, so they start without waiting.
        fetchRelatedKeywords()
        fetchTrendingKeywords()
    }

    fun saveRecentKeyword(keyword: String) {
        // A blank keyword is not saved and does not trigger a reload.
        if (keyword.isBlank()) return
        pendingSave = true
        // Replacing bridgeJob means only the latest save is awaited before recent keywords are
        // read again.
        bridgeJob = viewModelScope.launch {
            saveSearchHistory(keyword)
        }
    }

    fun deleteRecentKeyword(keyword: String) {
        viewModelScope.launch {
            // Local state changes only when the result is a SharedInstance. In that case the
            // keyword is removed in memory without reloading the history.
            val result = deleteSearchHistory.deleteSearchHistory(keyword)
            when (result) {
                is SharedInstance -> {
                    searchState.update {
                        it.copy(recentKeywords = it.recentKeywords - keyword)
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun fetchRecentKeywords() {
        recentKeywordsJob?.cancel()
        recentKeywordsJob = viewModelScope.launch {
            val result = getSearchHistory.fetchSearchHistory()
            when (result) {
                is KeywordsResult.Success -> {
                    // Replaces the whole recent list with the fetched one.
                    searchState.update { it.copy(recentKeywords = result.keywords) }
                }
                else -> {

                }
            }
        }
    }

    private fun fetchRelatedKeywords() {
        relatedKeywordsJob?.cancel()
        relatedKeywordsJob = viewModelScope.launch {
            val result = getRelatedKeywords.fetchRelatedKeywords()
            when (result) {
                is BaseKeywordsResult.Success -> {
                    searchState.update {
                        // The base keyword and its related keywords are set in one update so they
                        // always stay in step.
                        it.copy(relatedBaseKeyword = result.baseKeyword, relatedKeywords = result.keywords)
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun fetchTrendingKeywords() {
        trendingKeywordsJob?.cancel()
        trendingKeywordsJob = viewModelScope.launch {
            when (val result = getTrendingKeywords()) {
                is TrendingKeywordsResult.Success -> {
                    searchState.update { it.copy(trendingKeywords = result.keywords, trendingUpdatedAt = result.updatedAt) }
                }
                else -> {

                }
            }
        }
    }

    private suspend fun fetchAutoCompleteKeywords(keyword: String) {
        // A null keywords list leaves the previous suggestions in place. Because the caller uses
        // collectLatest, a cancelled fetch never writes state.
        when(val result = getAutoCompleteKeywords.fetchAutoCompleteKeywords(keyword)) {
            is AutoCompleteResult -> {
                result.keywords?.let { keywords ->
                    autoCompleteState.value = AutoCompleteUiState(query = keyword, keywords = keywords)
                }
            }
            else -> {

            }
        }
    }

    fun loadBanner() {
        // Loading is not shown for this request. The handlers receive the model explicitly because
        // they live in the companion.
        request(
            api = ServerUrlConfig.apiService.getUrl("/search/banner"),
            successHandler = { response -> parseBannerResponse(this, response) },
            failureHandler = { res -> onBannerError(this, res) },
            showLoading = false
        )
    }

    companion object {
        /**
         * A null body changes nothing, so the previous banner stays.
         */
        private fun parseBannerResponse(model: SearchViewModel, response: Response<*>) {
            (response.body() as String?)?.let { raw ->
                try {
                    val root = JsonParser.parseString(raw).asJsonObject
                    // The banner is parsed only when "data" is a JSON object. Any other shape
                    // clears it.
                    if (root.has("data") && root.get("data").isJsonObject) {
                        val banner = GsonUtils.gson.fromJson(
                            root.get("data"),
                            SearchBanner::class.java
                        )
                        // The click handler is attached after parsing because it needs the parsed
                        // banner. The Model argument passed to it is not used.
                        banner.detailHandler = { onBannerClicked(model, banner, it) }

                        model.bannerState.value = banner
                    } else {
                        model.bannerState.value = null
                    }
                } catch (e: Exception) {
                    // Any parsing exception is logged and clears the banner instead of
                    // propagating.
                    AppLog.error("Search banner parsing error", e.message)
                    model.bannerState.value = null
                }
            }
        }

        private fun onBannerError(model: SearchViewModel, res: Response<*>) {
            model.bannerState.value = null
        }

        private fun onBannerClicked(model: SearchViewModel, banner: SearchBanner, it: Model) {
            // Navigates to the banner's scheme first, then records a click event keyed by the
            // banner id.
            model.navigate(banner.scheme)
            UblTracker.send(
                navigation = UblNavigation.SEARCH,
                category = UblCategory.CLICK,
                objectSection = "all_in_one",
                objectId = banner.id
            )
        }
    }
}
