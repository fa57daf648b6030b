/*
 * Loads side-effect reviews page by page, narrowed by the filters the user picks. Assigning
 * selectedFilters calls refresh(). getDataList turns the current filters into query parameters and
 * requests either the nextLink page or the base "side_effect_reviews" path. On success it parses
 * the body, passes the models through makeSpaceDataList and appends them.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates

class SideEffectReviewListViewModel : DataListViewModel() {
    /**
     * The observable delegate fires on every assignment, so setting an equal list still calls
     * refresh().
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(emptyList()) {
        _, _, _ -> refresh()
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val params = selectedFilters.toParams()
        val queryParams = ProxyRetrofitQueryMap(params)
        // A non-null, non-empty nextLink means a later page is wanted, and the current filter
        // parameters are sent with it too.
        val url = if (nextLink?.isNotEmpty() == true) {
            DataRequestService.api().getUrl(nextLink, queryParams)
        } else {
            DataRequestService.api().getUrl("side_effect_reviews", queryParams)
        }
        request(
            api = url,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                appendDataList(makeSpaceDataList(parseModels(response.body())))
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            showLoading = !hasNextPage()
        )
    }
}
