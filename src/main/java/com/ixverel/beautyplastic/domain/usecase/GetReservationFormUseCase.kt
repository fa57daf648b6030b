/*
 * Fetches the reservation form for one event with a GET that carries an event_id query, and maps
 * the ApiResult into a ReservationFormResult. On success, the raw payload is turned into a string,
 * its data object is extracted, and Gson builds a ReservationCalendar from it. Network failures
 * are returned as Error with the original Failure inside.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

/**
 * 예약 폼 조회 유스케이스.
 *
 * `v2/reservations/form?event_id=X` 를 호출해 [ReservationCalendar] 를 반환한다.
 */
class GetReservationFormUseCase {

    suspend operator fun invoke(eventId: String): ReservationFormResult {
        val queryMap = mapOf("event_id" to eventId)
        return when (
            val result = NetworkManager.requestWithParams(
                method = NetworkManager.HttpMethod.GET,
                url = "v2/reservations/form",
                params = queryMap
            )
        ) {
            is ApiResult.Success -> {
                // 파싱에 실패하거나 데이터가 없으면 빈 ReservationCalendar 로 대체한다.
                val calendar = runCatching {
                    val raw = result.data?.toString()
                    val dataJson = raw?.parseDataObject()
                    dataJson?.let { GsonUtils.gson.fromJson(it, ReservationCalendar::class.java) }
                }.getOrNull()
                // Success therefore never holds null, so callers cannot tell an empty form from
                // one that failed to parse.
                ReservationFormResult.Success(calendar ?: ReservationCalendar())
            }
            is ApiResult.Failure -> ReservationFormResult.Error(result)
        }
    }
}
