/*
 * Fetches the user's asked-doctor list page by page and appends the parsed models to the inherited
 * list. It then reads meta.pagination.total from the same response body to keep totalCount in step
 * with the server.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class AskedDoctorListViewModel : DataListViewModel() {
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val url = if (nextLink.isNullOrEmpty()) DataRequestService.api()
            .getUrl("users/me/ask") else DataRequestService.api().getUrl(nextLink)
        request(url, startHandler, {
            this.runCallback(successHandler)
            this.appendDataList(this.parseModels(it.body()))

            // The body is parsed a second time as raw JSON, and a missing key anywhere on the
            // meta, pagination, total path throws into the catch below.
            try {
                val jsonObject = JsonParser.parseString(it.body()).asJsonObject
                val total = jsonObject.get("meta")
                    .asJsonObject.get("pagination").asJsonObject
                    .get("total").asInt

                // The total is written only when it differs from the held value, so receiving 12
                // while 12 is held leaves totalCount untouched.
                if (total != totalCount.get()) {
                    totalCount.set(total)
                }
            } catch (e : Exception) {
                // responses without pagination meta leave the total unchanged
            }


        }, {
            NetworkErrorHelper.handleError(it)
            this.runCallback(failureHandler)
        }, endHandler)
    }
}
