/*
 * Asks the server to classify a search query and switches the view model between keyword and
 * non-keyword filters based on the answer. The A/B test variation is awaited first, and its name
 * is sent with the query. If no response callback runs, keyword filters are applied.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import app.ui.getJsonElement
import app.ui.parseJsonObject

internal class QueryTypeFetcher(
    private val query: String,
    private val model: SearchSchemeListViewModel,
) {
    suspend operator fun invoke() {
        val variation =
            RemoteConfigManager.getHackleABTestVariationAsync(
                RemoteConfigManager.HackleABTestKey.SearchEventSearchBox,
            )
        // Set once a response arrives; otherwise keyword filters are used afterwards.
        var handled = false
        model.enqueueCall(
            call =
                ServerUrlConfig.apiService.getUrlWithParams(
                    "search/query-type",
                    hashMapOf(
                        "query" to query,
                        "hackle_variation_151" to variation.name,
                    ),
                ),
            onResponse = { response ->
                handled = true
                val queryType =
                    runCatching {
                        // A missing body or field, or any parse failure, gives null, which counts
                        // as keyword. Null or "keyword" gives true, and any other string gives
                        // false.
                        response.body()
                            ?.parseJsonObject()
                            ?.getJsonElement("data")
                            ?.asJsonObject
                            ?.getJsonElement("query_type")
                            ?.asString
                    }.getOrNull()
                SearchSchemeListViewModel.updateKeywordFilter(model, queryType == null || queryType == "keyword")
            },
            afterOnResponse = {
                if (!handled) {
                    SearchSchemeListViewModel.updateKeywordFilter(model, true)
                }
            },
        )
    }
}
