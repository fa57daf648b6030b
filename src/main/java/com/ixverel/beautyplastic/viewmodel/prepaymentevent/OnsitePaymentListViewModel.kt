/*
 * Loads onsite payments page by page into the inherited list. Each load requests either the stored
 * next-page link or the first-page path, then turns the response's data array into OnsitePayment
 * models and appends them.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.prepaymentevent.OnsitePayment
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class OnsitePaymentListViewModel : DataListViewModel() {

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // When hasNextPage is true, the stored nextPageLink is requested as is; otherwise loading
        // starts again from the first page.
        val request = if (hasNextPage()) {
            ServerUrlConfig.getApiService().getUrl(nextPageLink.orEmpty())
        } else {
            ServerUrlConfig.getApiService().getUrl("onsite_payment/list")
        }
        request(
            request,
            startHandler,
            { response ->
                runCallback(successHandler)
                // runCallback(successHandler) runs before parsing, so it has already run even if
                // the body then fails to parse.
                JsonParser.parseString(response.body()).asJsonObject["data"].asJsonArray.asList().map {
                    GsonUtils.getGson().fromJson(
                        it.asJsonObject.toString(), OnsitePayment::class.java
                    )
                }.toMutableList().run {
                    appendData(this)
                }
            },
            {
                runCallback(failureHandler)
            },
            endHandler
        )
    }
}
