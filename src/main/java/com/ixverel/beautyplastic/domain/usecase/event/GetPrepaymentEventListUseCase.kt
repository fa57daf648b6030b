/*
 * Builds a query for a region's events with event_payment forced on, sends it through ApiService2
 * and turns the response into a ModelListResult with both next and previous paging links. It
 * returns null for a missing region, for a failed call after its error is shown, and for an empty
 * body.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.CollectionUtils
import app.ui.showError
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import network.ApiResult
import network.ApiService2

/**
 * 사전결제 이벤트 목록 조회 UseCase
 * - event_payment=true 및 event_activity 필터로 목록 조회
 */
class GetPrepaymentEventListUseCase(
    private val apiService: ApiService2
) {
    suspend fun fetchPrepaymentEvents(
        regionId: String?,
        eventActivity: String,
        categoryId: String? = "0",
        selectedFilters: Map<String, Any?>,
        extraFilters: Map<String, Any?> = emptyMap()
    ): ModelListResult? {
        if (regionId.isNullOrEmpty()) return null

        val values = mutableMapOf<String, Any?>(
            "event_activity" to eventActivity,
            "category_id" to categoryId,
            "event_payment" to true
        )
        // Caller maps are merged after the defaults, so a key such as event_payment or category_id
        // in selectedFilters overrides them, and extraFilters overrides both.
        values.putAll(selectedFilters)
        values.putAll(extraFilters)

        val path = "region_groups/$regionId/events"

        val jsonString = when (val result = apiService.get(
            path,
            ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(values))
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> {
                result.showError()
                return null
            }
        } ?: return null

        // The parser reports links through callbacks, so they are captured in locals here.
        var next: String? = null
        var previous: String? = null
        val models = ListModelMapper.parseModels(
            jsonString = jsonString.toString(),
            onNextLinkChanged = { next = it?.link },
            onPrevLinkChanged = { previous = it?.link }
        )
        return ModelListResult(items = models, nextLink = next, prevLink = previous)
    }
}
