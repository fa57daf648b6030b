/*
 * Creates a reservation by POST and returns the response data as a string inside
 * ReservationJsonResult, or an error carrying the failure.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiRequest
import network.ApiResult

class CreateReservationUseCase {
    suspend fun createReservation(askId: String?, preferredTimes: List<*>?): ReservationJsonResult {
        val fieldsMap = mutableMapOf<String, Any>()
        // Each key is added only when its argument is non-null, so a call with both arguments null
        // posts an empty field map.
        askId?.let { fieldsMap["ask_id"] = it }
        preferredTimes?.let { fieldsMap["reservation_preferred_times"] = it }
        val fields = ApiRequest.Fields(fieldsMap.toMap())
        return when (val result = NetworkManager.requestWithParams(
            NetworkManager.HttpMethod.POST,
            "v2/reservations",
            fields.fields
        )) {
            is ApiResult.Success -> ReservationJsonResult.Success(result.data?.toString())
            is ApiResult.Failure -> ReservationJsonResult.Error(result)
        }
    }
}
