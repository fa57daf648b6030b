/*
 * Posts an ask breakaway for one event under the v2 path and reduces the outcome to true on
 * success or false otherwise, with the snackbar turned off.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiRequest
import network.ApiResult

/**
 * 이벤트 ask/breakaway 요청 UseCase
 */
class PostEventAskBreakawayUseCase {
    suspend fun askBreakaway(
        eventId: String,
        params: Map<String, Any?>
    ): Boolean {
        val method = NetworkManager.HttpMethod.POST
        val path = "v2/events/$eventId/ask/breakaway"

        // Any result that is not Success, not only Failure, maps to false.
        return when (NetworkManager.requestWithBody(
            method = method,
            url = path,
            body = ApiRequest.MapBody(params),
            allowShowSnackBar = false
        )) {
            is ApiResult.Success -> true
            else -> false
        }
    }
}
