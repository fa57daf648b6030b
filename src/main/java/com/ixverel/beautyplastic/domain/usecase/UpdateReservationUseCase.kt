/*
 * Builds the PATCH body for one reservation, sends it through NetworkManager, and maps the result
 * to success with response text or to an error carrying the failure.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiRequest
import network.ApiResult

/**
 * PATCH v2/reservations/{id} 요청으로 예약의 선호 시간을 서버에 보냅니다.
 *    - 서버 키: reservation_preferred_times
 *
 * 반환은 raw JSON을 포함한 ReservationJsonResult.
 */
class UpdateReservationUseCase {
    suspend fun updateReservation(
        reservationId: String,
        updateDatetime: List<Any?>?
    ): ReservationJsonResult {
        // When updateDatetime is null the map stays empty, so the request goes out with no fields.
        val params = buildMap<String, Any?> {
            updateDatetime?.let { put("reservation_preferred_times", it) }
        }
        val body = ApiRequest.Body(params)
        val result = NetworkManager.requestWithBody(
            method = NetworkManager.HttpMethod.PATCH,
            url = "v2/reservations/${reservationId}",
            body = body
        )
        return when (result) {
            is ApiResult.Success -> {
                // A null data field becomes a null string rather than an error.
                ReservationJsonResult.Success(result.data?.toString())
            }
            is ApiResult.Failure -> {
                ReservationJsonResult.Error(result)
            }
        }
    }
}
