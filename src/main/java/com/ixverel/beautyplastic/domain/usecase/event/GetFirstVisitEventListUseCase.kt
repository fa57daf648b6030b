/*
 * Fetches a small preview of first-visit events for a region group through ApiService2 and maps
 * the returned data array to models. Fixed query values (random sort, size 2, the preview
 * event_activity) are merged with the two caller maps, and null values are removed before the
 * query is sent. Null means no region, a failed request (after showError) or no parseable data
 * array.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.CollectionUtils
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import app.ui.showError
import network.ApiResult
import network.ApiService2

class GetFirstVisitEventListUseCase(
    private val apiService: ApiService2
) {
    suspend fun getFirstVisitEventList(
        regionId: String?,
        service: String,
        categoryId: String,
        firstMap: Map<String, Any?>,
        secondMap: Map<String, Any?>
    ): List<Model>? {
        if (regionId.isNullOrEmpty()) {
            return null
        }

        val params = mutableMapOf<String, Any?>(
            "service" to service,
            "event_activity" to "service_region_first.visit_preview",
            "category_id" to categoryId,
            "sort" to "random",
            "size" to "2"
        ).apply {
            // Later puts win, so a key in firstMap or secondMap overrides the fixed values, and
            // secondMap overrides firstMap.
            putAll(firstMap)
            putAll(secondMap)
        }

        val url = "region_groups/$regionId/first_visit_events"
        val queryMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(params))
        val response = apiService.getFirstVisitEvents(path = url, queryMap = queryMap)

        if (response is ApiResult.Failure) {
            response.showError()
            return null
        } else {
            ((response as ApiResult.Success).data as String?)?.let { dataStr ->
                dataStr.parseDataArray()?.let { array ->
                    val list = mutableListOf<Model>()
                    // Elements are mapped without a per-element catch, so one that fails mapping
                    // throws out of this method.
                    array.forEach { element ->
                        list.add(ModelMapper.createModelFromJson(element.asJsonObject))
                    }
                    return list
                }
            }
        }
        return null
    }
}
