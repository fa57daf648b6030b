package com.ixverel.beautyplastic.domain.usecase.prepaymentevent

import app.ui.parseJsonObject
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiResult

/**
 * Sends a GET to [path] and returns the response body parsed as a [JsonObject].
 * On failure the error is passed to [NetworkErrorHandler] and null is returned.
 */
internal suspend fun requestEventPaymentRoot(path: String): JsonObject? {
    // Failures are reported to the handler here. Callers get only null, so a failed request looks
    // the same to them as an empty or unparsable body.
    return when (val result = NetworkManager.requestWithParams(NetworkManager.HttpMethod.GET, path)) {
        is ApiResult.Success -> result.data?.toString()?.parseJsonObject()
        is ApiResult.Failure -> {
            NetworkErrorHandler.handleError(result.code, result.throwable?.message)
            null
        }
    }
}
