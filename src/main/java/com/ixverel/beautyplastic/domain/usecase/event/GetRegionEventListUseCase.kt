/*
 * Loads a region's events for a filter set and returns them as a ModelListResult carrying the next
 * link. The nested RegionEventListRequest turns its fields and selected filters into the query map
 * that fetchRegionEvents hands to ApiService2. A missing region, a failed call (its error shown)
 * or an empty body gives null.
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

class GetRegionEventListUseCase(
    private val apiService: ApiService2
) {
    suspend fun fetchRegionEvents(
        regionId: String?,
        filters: RegionEventListRequest
    ): ModelListResult? {
        if (regionId.isNullOrEmpty()) return null

        val path = "region_groups/$regionId/events"

        val jsonString = when (val result = apiService.get(path, filters.getValues())) {
            is ApiResult.Success -> result.data as String?
            is ApiResult.Failure -> {
                result.showError()
                return null
            }
        } ?: return null

        // Only the next link is kept; a previous link reported by the parser is ignored.
        var next: String? = null
        val models = ListModelMapper.parseModels(
            jsonString = jsonString,
            onNextLinkChanged = { next = it?.link }
        )
        return ModelListResult(items = models, nextLink = next)
    }

    data class RegionEventListRequest(
        val categoryId: String,
        val serviceTypeName: String,
        val eventActivity: String?,
        val selectedFilters: Map<String, Any?>,
        val eventPayment: Boolean?,
    ): ValueProvider {
        override fun getValues(): Map<String, Any?> {
            val values = mutableMapOf<String, Any?>(
                "service" to serviceTypeName,
                "event_activity" to eventActivity,
                "category_id" to categoryId,
                "event_payment" to eventPayment,
            )

            // Selected filters go in last, so they replace any default with the same key; for
            // example, a category_id in the filters wins over categoryId.
            values.putAll(selectedFilters)

            return ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(values))
        }

    }
}
