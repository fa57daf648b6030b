/*
 * Fetches the hospital for an event and returns it as a Hospital. Null is returned for an empty
 * id, null data, a failed request (after NetworkErrorHandler.handleError), or any exception while
 * parsing or casting.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.parseJsonObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiResult

class GetEventHospitalUseCase(private val networkManager: NetworkManager) {

    suspend operator fun invoke(eventId: String): Hospital? {
        // Skips the request entirely for an empty id.
        if (eventId.isEmpty()) return null
        val result = networkManager.requestWithParams(NetworkManager.HttpMethod.GET, "/v2/events/$eventId/hospitals")
        return when (result) {
            is ApiResult.Success -> {
                try {
                    // Unlike the detail lookup, an empty JSON object is not rejected here and goes
                    // straight to the mapper.
                    val jsonObject = result.data?.toString()?.parseJsonObject() ?: return null
                    // A mapper result that is not a Hospital throws ClassCastException, which the
                    // catch turns into null.
                    ModelMapper.createModelFromJson(jsonObject) as Hospital
                } catch (e: Exception) {
                    null
                }
            }
            is ApiResult.Failure -> {
                NetworkErrorHandler.handleError(result.code, result.throwable?.message ?: "")
                null
            }
        }
    }
}
