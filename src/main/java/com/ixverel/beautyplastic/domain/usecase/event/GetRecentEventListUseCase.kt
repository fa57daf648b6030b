/*
 * Fetches the current user's recently viewed events for one service type and maps them to a
 * ModelListResult that carries only a next link. A failure shows its error and yields null, as
 * does an empty body.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.showError
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.model.ListModelMapper
import network.ApiResult
import network.ApiService2

/**
 * 최근 본 이벤트 목록 조회 UseCase
 */
class GetRecentEventListUseCase(
    private val apiService: ApiService2
) {
    suspend fun fetchRecentEvents(
        serviceTypeName: String
    ): ModelListResult? {
        val path = "/users/me/events/views"
        val values = mapOf(
            "service" to serviceTypeName
        )

        // The plain map is passed here, not wrapped in ProxyRetrofitQueryMap as the region lookups
        // do.
        val jsonString = when (val result = apiService.get(
            path,
            values
        )) {
            is ApiResult.Success -> result.data as String?
            is ApiResult.Failure -> {
                result.showError()
                return null
            }
        } ?: return null

        var next: String? = null
        val models = ListModelMapper.parseModels(
            jsonString = jsonString,
            onNextLinkChanged = { next = it?.link }
        )
        return ModelListResult(items = models, nextLink = next)
    }
}
