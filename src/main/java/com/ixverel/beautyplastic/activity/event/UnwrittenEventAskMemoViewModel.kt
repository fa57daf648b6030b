/*
 * Loads the Asked list page by page: each call requests nextLink when it is set, otherwise the
 * path derived from scheme, otherwise a fixed default endpoint, and appends the parsed models on
 * success.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class UnwrittenEventAskMemoViewModel(private val scheme: String?) : DataListViewModel() {
    override fun getDataList(include: Runnable?, then: Runnable?, doFinal: Runnable?, last: Runnable?) {
        val call = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink)
        } else if (!scheme.isNullOrEmpty()) {
            DataRequestService.api().getUrl(scheme?.schemeToUrlPath())
        } else {
            DataRequestService.api().getUrl("/users/me/event_ask_memos?type=before_event_ask_memo")
        }

        request(call,
            include,
            { response ->
                runCallback(then)
                // The then callback runs before the new models are appended; on error, doFinal
                // runs after the error handler.
                appendDataList(parseModels(response.body()))
            },
            { response ->
                NetworkErrorHelper.handleError(response, null)
                runCallback(doFinal)
            },
            last,
            showLoading = !hasNextPage()
        )
    }
}
