/*
 * Cancels one reservation by POST, with an optional reason, and turns the network result into
 * ActionResult: success, or an error carrying the failure.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiRequest
import network.ApiResult

class CancelReservationUseCase {
    suspend fun cancelReservation(reservationId: String, reason: String?): ActionResult {
        val fieldsMap = mutableMapOf<String, Any>()
        // Null, empty or whitespace-only reasons are left out of the body rather than sent blank.
        reason?.takeIf { it.isNotBlank() }?.let { fieldsMap["reason"] = it }
        val fields = ApiRequest.Fields(fieldsMap.toMap())
        return when (val result = NetworkManager.requestWithParams(
            NetworkManager.HttpMethod.POST,
            "v2/reservations/$reservationId/cancel",
            fields.fields
        )) {
            is ApiResult.Success -> ActionResult.Success
            is ApiResult.Failure -> ActionResult.Error(result)
        }
    }
}
