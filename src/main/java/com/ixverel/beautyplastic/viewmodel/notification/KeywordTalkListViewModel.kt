/*
 * Loads the talks keyword_notification list page by page and exposes the keywords returned with
 * it. Each successful page is appended to dataList. The first data entry's user_keywords replaces
 * keywords, and meta.pagination.total updates totalCount.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class KeywordTalkListViewModel : DataListViewModel() {

    private val _keywords = MutableStateFlow<List<String>>(emptyList())
    val keywords: StateFlow<List<String>> = _keywords

    private fun parseKeyword(jsonString: String?) {
        val bodyJson = JsonParser.parseString(jsonString).asJsonObject
        val keywordData = bodyJson.get("data").asJsonArray

        // Keywords come only from the first data entry; an empty data array leaves the previous
        // list in place.
        if (keywordData.size() > 0) {
            val keywords = keywordData[0].asJsonObject.get("user_keywords").asJsonArray
            _keywords.value = keywords.map { it.asString }
        }


    }


    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val call = if (nextLink.isNullOrEmpty()) {
            DataRequestService.api().getResourcesTargetAction("talks", "keyword_notification", "list")
        } else {
            DataRequestService.api().getUrl(nextLink)
        }

        NetworkManager.request(call, startHandler, { response ->
            runCallback(successHandler)
            appendDataList(parseModels(response.body()))
            // Runs after appendDataList, so the page's models are appended before any keyword
            // parsing.
            parseKeyword(response.body())

            try {
                val bodyJson = JsonParser.parseString(response.body()).asJsonObject
                // This endpoint's count is read from pagination.total; any parse failure leaves
                // totalCount unchanged.
                val count =  bodyJson.get("meta").asJsonObject.get("pagination").asJsonObject.get("total").asInt
                if (count != totalCount.get()) {
                    totalCount.set(count)
                }
            } catch (_: Exception) {

            }

        }, { appendDataList(arrayListOf()) }, endHandler)
    }
}
