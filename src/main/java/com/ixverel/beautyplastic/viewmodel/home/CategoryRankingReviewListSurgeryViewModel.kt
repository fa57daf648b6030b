/*
 * Loads a paged list of surgery reviews for one category ranking and holds the page and filter
 * state that the screen observes. The init block seeds the state with the rank id and the
 * available filters. subscribeUiState then watches only the filter part and calls refresh on each
 * change, which in turn drives getDataList. Each first-page response can also supply category
 * details and queue a tracking action.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.extension.filterNotNull
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.etc.CategoryInformation
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryRankingReviewListSurgeryViewModel(val rankId: String?, val eventCategoryId: String?) : DataListViewModel() {
    /**
     * URL of the last response that parsed without error, used to tell a repeated first-page
     * request from a new one.
     */
    private var lastRequestUrl: String? = null

    private val _uiState = MutableStateFlow(CategoryRankingReviewListSurgeryUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * With replay 1, a collector that subscribes after the emit still receives the latest tracking
     * action. The action is sent as a lambda, so the collector decides when it runs.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)

    /**
     * Runs once at construction, so the filter list exists before subscribeUiState's first
     * collection triggers the initial refresh.
     */
    init {
        _uiState.update { uiState ->
            uiState.copy(
                pageState = uiState.pageState.copy(rankId = rankId),
                pageFilter = uiState.pageFilter.copy(
                    allFilters = getFilters()
                )
            )
        }
    }

    /**
     * Offers five filter groups. The body-part and beauty-problem groups are scoped by
     * eventCategoryId, which may be null.
     */
    private fun getFilters(): List<FilterType> {
        return listOf(
            FilterType.Sort(types = listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.MIN_SCORE
            )),
            FilterType.BodyPartsProcedure(
                FilterType.BodyPartsProcedure.Type.REVIEW,
                this.eventCategoryId,
                AppServiceType.Type.SURGERY
            ),
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA, this.eventCategoryId),
            FilterType.Locations(),
            FilterType.Price()
        )
    }

    private fun getSelectedFilters(): List<FilterDataV6> {
        return uiState.value.pageFilter.selectedFilters
    }

    /**
     * Does nothing at all when rankId is null or empty, so no handler is called. Otherwise it
     * follows nextLink when one is present, or else requests the first page at
     * reviews/categories/{rankId}.
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        if (!rankId.isNullOrEmpty()) {
            // Map plus keeps the right-hand value on a key clash, so a filter param named
            // add_description would replace true. filterNotNull then drops entries whose value is
            // null.
            val paramsMap = hashMapOf<String, Any?>("add_description" to true) + getSelectedFilters().toParams()
            val proxy = ProxyRetrofitQueryMap(paramsMap.filterNotNull())
            val requestCall = if (nextLink?.isNotEmpty() == true) {
                DataRequestService.api().getUrl(nextLink, proxy)
            } else {
                DataRequestService.api().getUrl("reviews/categories/${rankId}", proxy)
            }
            // Read before the request is made, so the tracking check sees the paging state as it
            // was at call time.
            val isNextPage = hasNextPage()
            request(requestCall, startHandler, { response ->
                try {
                    val data = JsonParser.parseString(response.body()).asJsonObject
                    data.getOrNull("category")?.let { categoryJsonElement ->
                        val categoryInformation = GsonUtil.getDateConvertGson().fromJson(categoryJsonElement, CategoryInformation::class.java)
                        // Category details replace the page data only when title, description and
                        // tags are all present. Otherwise the previous data stays.
                        if (categoryInformation?.title != null
                            && categoryInformation.description != null
                            && categoryInformation.tags != null) {
                            _uiState.update { uiState ->
                                uiState.copy(
                                    pageState = uiState.pageState.copy(
                                        data = categoryInformation
                                    )
                                )
                            }
                        }

                        // Track only the first page, and not when the same URL is requested again
                        val isDuplicatedPage = requestCall.request().url.toUrl().toString() == lastRequestUrl
                        // Queues tracking only for a first page whose URL differs from the last
                        // parsed one. For example, a refresh that repeats the same first-page URL
                        // sends nothing.
                        if (isNextPage == false && isDuplicatedPage == false) {
                            viewModelScope.launch {
                                sendEventTracker.emit {
                                    EventTracker.shared.sendViewCategoryRankingEventList(categoryInformation.title, "시술후기")
                                }
                            }
                        }
                    }
                    // The success handler runs before the list is appended, so it observes the
                    // list as it was before this page.
                    runCallback(successHandler)
                    appendDataList(makeSpaceDataList(parseModels(response.body())))
                    // Stored last, so a parse exception earlier in this block leaves the previous
                    // URL in place.
                    lastRequestUrl = requestCall.request().url.toUrl().toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, { errorResponse ->
                runCallback(failureHandler)
                NetworkErrorHelper.handleError(errorResponse, null)
            }, endHandler, false, !hasNextPage())
        }
    }

    /**
     * Setting new filters changes pageFilter, which the collector in subscribeUiState turns into a
     * refresh. A pageFilter equal to the current one triggers nothing.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _uiState.update { state ->
            state.copy(
                pageFilter = state.pageFilter.copy(
                    selectedFilters = selectedFilters
                )
            )
        }
    }

    /**
     * Call once; each call starts another collector. Only the filter part of the state is watched,
     * so the initial filters and each change to them trigger a refresh.
     */
    fun subscribeUiState() {
        viewModelScope.launch {
            _uiState.map { it.pageFilter }.distinctUntilChanged().collect {
                // The start callback raises composeRefreshState and the end callback lowers it, so
                // the refresh indicator follows each reload.
                refresh({
                    composeRefreshState.value = true
                }, {
                    composeRefreshState.value = false
                })
            }
        }
    }
}
