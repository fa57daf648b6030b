/*
 * Pages through the current user's asks, requesting users/me/asks first and the stored nextLink
 * after that. Each successful response is parsed and appended, and meta.pagination.total updates
 * totalCount. Failures go to the network error helper and then to failureHandler.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import android.content.Context
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class AskedEventListViewModel(context: Context?) : DataListViewModel() {

    override fun getDataList(startHandler: Runnable?,
                             successHandler: Runnable?,
                             failureHandler: Runnable?,
                             endHandler: Runnable?) {

        // Only the first page uses the fixed endpoint.
        val call = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getResourcesTargetAction("users", "me", "asks")
        }

        NetworkManager.request(call, startHandler, { resp ->
            runCallback(successHandler)
            appendData(parseJson(resp.body()))

            try {
                val meta = JsonParser().parse(resp.body()).asJsonObject.get("meta").asJsonObject
                val total = meta.get("pagination").asJsonObject.get("total").asInt
                // totalCount is set only when the total differs. If the response has no meta or
                // pagination, the exception is swallowed and the count keeps its old value.
                if (total != totalCount.get()) totalCount.set(total)

            } catch (e: Exception) { }

        }, { resp ->
            NetworkErrorHelper.handleError(resp, null)
            runCallback(failureHandler)

        }, endHandler)
    }
}
