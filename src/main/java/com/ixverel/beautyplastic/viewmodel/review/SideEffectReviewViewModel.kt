/*
 * Loads a paged list of side-effect reviews narrowed by the filters the user picked. Assigning
 * selectedFilters reloads the list. Each load turns the filters into a query map with null entries
 * removed. It then requests either the next-page link or the "side_effect_reviews" path with that
 * same map. On success the parsed body is passed through makeSpaceDataList and appended. On
 * failure handleNetworkError runs before the failure callback.
 */
package com.ixverel.beautyplastic.viewmodel.review

import app.ui.CollectionUtils
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.helper.handleNetworkError
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class SideEffectReviewViewModel : DataListViewModel() {

    /**
     * The observer runs on every assignment, even when the new list equals the old one, so
     * reassigning the same filters still triggers refresh().
     */
    var selectedFilters: List<FilterDataV6> by kotlin.properties.Delegates.observable(
            initialValue = emptyList()
    ) { _, _, _ ->
        refresh()
    }

    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val filterMap = selectedFilters.toQueryMap()
        // Entries whose value is null are dropped, so a filter with no value sends no parameter at
        // all.
        val queryMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(filterMap))
        request(
                api = if (!nextPageLink.isNullOrEmpty()) {
                    // The next-page link gets the same filter map, so later pages stay filtered as
                    // the first one was.
                    ServerUrlConfig.apiService.getUrlWithParams(nextPageLink.orEmpty(), queryMap)
                } else {
                    ServerUrlConfig.apiService.getUrlWithParams("side_effect_reviews", queryMap)
                },
                startHandler = startHandler,
                successHandler = { response ->
                    runCallback(successHandler)
                    appendData(makeSpaceDataList(parseJson(response.body())))
                },
                failureHandler = { errorResponse ->
                    handleNetworkError(errorResponse)
                    runCallback(failureHandler)
                },
                endHandler = endHandler,
                showLoading = !hasNextPage()
        )
    }
}
