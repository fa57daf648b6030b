/*
 * Pages through the current user's scraps, loading reviews or talks depending on the tab. The
 * first page uses a fixed path and later pages follow nextLink. Before appending, every parsed
 * Review gets type "review.cell". meta.pagination.total updates totalCount when it differs.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import android.content.Context
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.mypage.ScrapListActivity
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class ScrapListViewModel(context: Context?, private val tab: ScrapListActivity.Tab?) : DataListViewModel() {

    override fun getDataList(startHandler: Runnable?,
                             successHandler: Runnable?,
                             failureHandler: Runnable?,
                             endHandler: Runnable?) {
        runCallback(startHandler)

        val call = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            // Any tab other than REVIEW, null included, loads talks.
            DataRequestService.api().getUrl("/users/me/scraps/" +
                    if (tab == ScrapListActivity.Tab.REVIEW) "reviews" else "talks")
        }

        NetworkManager.request(call, startHandler, { resp ->
            runCallback(successHandler)

            appendData(parseJson(resp.body()).mapTo(mutableListOf()) { model ->
                if (model is Review) {
                    // This changes only Review items; every other model is passed through
                    // unchanged.
                    model.type = "review.cell"
                }
                model
            })

            try {
                val meta = JsonParser().parse(resp.body()).asJsonObject.get("meta").asJsonObject
                val total = meta.get("pagination").asJsonObject.get("total").asInt
                // totalCount is written only when the total differs. If meta is missing, the
                // exception is swallowed and the previous count stays.
                if (total != totalCount.get()) totalCount.set(total)

            } catch (e: Exception) { }

        }, { resp ->
            NetworkErrorHelper.handleError(resp, null)
            runCallback(failureHandler)

        }, endHandler)
    }
}
