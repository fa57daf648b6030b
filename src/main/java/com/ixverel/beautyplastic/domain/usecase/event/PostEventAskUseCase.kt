/*
 * Posts an ask for one event and wraps the outcome in EventAskResult, keeping the response as text
 * on success and the whole failure otherwise.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiResult

/**
 * 이벤트 ask 요청 UseCase
 */
class PostEventAskUseCase {
    suspend fun askEvent(
        eventId: String,
        params: Map<String, Any?>
    ): EventAskResult {
        val method = NetworkManager.HttpMethod.POST
        val path = "events/$eventId/ask"
        // A null response body becomes a Success with a null askJson.
        return when (val result = NetworkManager.requestWithParams(method, path, params, false)) {
            is ApiResult.Success -> EventAskResult.Success(result.data?.toString())
            is ApiResult.Failure -> EventAskResult.Error(result)
        }
    }
}
