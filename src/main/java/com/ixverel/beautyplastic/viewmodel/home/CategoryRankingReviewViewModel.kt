/*
 * Loads a paged list of reviews for one category, filtered by the user's selections, and loads it
 * again whenever the UI state changes. The init block fills uiState with the fixed set of
 * available filters, and notifySelectedFilters stores the chosen filters in that same state.
 * subscribeUiState collects the state, and each emission calls refresh, which leads into
 * getDataList, where the selected filters become query parameters. Later pages follow nextLink
 * instead of the category URL.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryRankingReviewViewModel(
    val mainCategory: FavoriteCategory,
    override val serviceType: AppServiceType.Type,
    customBinders: List<DataBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders = customBinders) , AppServiceTypeHolder {

    private val _uiState = MutableStateFlow(CategoryRankingReviewUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A replay of one means a collector that subscribes late still receives the most recently
     * emitted lambda.
     */
    val sendEventTracker = MutableSharedFlow<()->Unit>(replay = 1 )

    init {
        _uiState.update { value-> value.copy(allFilters = getFilters()) }
    }

    /**
     * The sort, procedure, beauty-problem, location and price entries are stored in this order in
     * allFilters, and the procedure and beauty-problem filters are scoped to the main category's
     * id.
     */
    private fun getFilters() : List<FilterType> {

        return mutableListOf<FilterType>(
            FilterType.Sort(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.RECENT, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.MIN_SCORE)),
            FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.REVIEW, mainCategory.id, serviceType),
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA, mainCategory.id),
            FilterType.Locations(),
            FilterType.Price()
        )
    }

    private fun getSelectedFilters() : List<FilterDataV6> {
        return _uiState.value.selectedFilters
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {

        // The selected filters are merged after the service key, so a filter parameter named
        // service would replace it.
        val params = HashMap<String, Any?>().apply {
            put("service",serviceType.name)
            putAll(getSelectedFilters().toParams())
        }.filterNotNull()

        val paramsMap = ProxyRetrofitQueryMap(params)
        // An empty nextLink counts as absent, so the first page uses the category URL, and both
        // paths send the same query map.
        val latestUrl = nextLink?.takeIf { it.isNotEmpty() }
        val call = if (latestUrl != null) {
            val nextLinkGetApi = DataRequestService.api().getUrl(latestUrl, paramsMap)
            nextLinkGetApi
        } else {
            val url = "reviews/categories/" + mainCategory.id
            val api = DataRequestService.api().getUrl(url, paramsMap)
            api
        }
        request(call, startHandler,
            { response ->
                runCallback(successHandler)
                // The success callback runs before the parsed models are appended to the list.
                appendDataList(parseModels(response.body()))
            }, { response ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            }, endHandler, false, !hasNextPage())
    }

    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _uiState.update { value-> value.copy(selectedFilters = selectedFilters) }
    }


    /**
     * A StateFlow hands a new collector its current value at once, so this starts a load
     * immediately and then one for each state change; a state equal to the current one is not
     * emitted again. Each call launches another collector, so this should be called only once.
     */
    fun subscribeUiState() {

        viewModelScope.launch {
            uiState.collect {
               refresh(
                   {
                       composeRefreshState.value = true
                   },
                   {
                       composeRefreshState.value = false
                   }
               )
            }
        }
    }
}
