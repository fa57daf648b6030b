/*
 * Loads the memo list for one event's categories through ApiService2 and turns the body into a
 * ModelListResult with items plus next and previous paging links. EventAskMemoListRequest supplies
 * the query, built from the service name and the selected filters. A failed request shows its
 * error and returns null, and so does a success whose data is null.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.CollectionUtils
import app.ui.showError
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.domain.usecase.ValueProvider
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import network.ApiResult
import network.ApiService2

class GetEventAskMemoListUseCase(private val apiService: ApiService2) {

    suspend fun fetchMemoList(
            eventUid: String,
            request: EventAskMemoListRequest
    ): ModelListResult? =
            when (
                    val result =
                            apiService.get(
                                    "event_ask_memo/categories/${eventUid}",
                                    request.getValues()
                            )
            ) {
                is ApiResult.Failure -> {
                    result.showError()
                    null
                }
                is ApiResult.Success -> {
                    // The parser callbacks below assign these, so each holds the last link the
                    // parser reported and stays null if none is reported.
                    var nextLink: String? = null
                    var prevLink: String? = null
                    // A null body makes the whole function return null, not an empty
                    // ModelListResult.
                    val items =
                            result.data?.let { body ->
                                ListModelMapper.parseModels(body.toString(), onNextLinkChanged = { nextLink = it?.link }, onPrevLinkChanged = { prevLink = it?.link })
                            }
                                    ?: return null
                    ModelListResult(items, nextLink, prevLink)
                }
            }

    data class EventAskMemoListRequest(
            val serviceTypeName: String,
            val selectedFilters: Map<String, Any?>
    ) : ValueProvider {
        override fun getValues(): Map<String, Any?> {
            val queryMap = mutableMapOf<String, Any?>()
            queryMap["service"] = serviceTypeName
            // Filters are added after service, so a filter keyed "service" replaces
            // serviceTypeName.
            queryMap.putAll(selectedFilters)
            return ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(queryMap))
        }
    }
}
