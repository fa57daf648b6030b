/*
 * Loads one page of list data per call. The first call uses the stored path converted to a base
 * url, and later calls use the saved next link. On a successful response, the success callback
 * runs, then models parsed from the body are appended. On a failure, the response goes to the
 * network error helper before the failure callback runs.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.ixverel.beautyplastic.extension.schemeToBaseUrl
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

open class PerfectSkinCareResultPageViewModel(private val urlPath: String) : DataListViewModel() {
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Continue from the next page link if there is one, else start from the page's base url
        val nxt = if (nextLink.isNullOrEmpty()) urlPath.schemeToBaseUrl() else nextLink!!
        request(
            DataRequestService.api().getUrl(nxt),
            startHandler,
            { it: Response<String> ->
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
            },
            { it: Response<String> ->
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler,
            false
        )
    }
}
