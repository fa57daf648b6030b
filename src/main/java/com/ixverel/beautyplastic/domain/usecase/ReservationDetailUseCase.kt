/*
 * Fetches one reservation by id and decodes its data object into a ReservationDetail, folding
 * every way decoding can go wrong into a single parse error.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.content.reservation.ReservationDetail
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

class ReservationDetailUseCase {

    /**
     * Parse failures use code -1 with a fixed message, built fresh on each call.
     */
    private fun buildParseError(): ReservationDetailResult =
        ReservationDetailResult.Error(
            ApiResult.Failure(-1, Exception("parse error"))
        )

    suspend fun fetchReservationDetail(reservationId: String): ReservationDetailResult {
        val result = NetworkManager.requestWithParams(
            method = NetworkManager.HttpMethod.GET,
            url = "v2/reservations/$reservationId"
        )

        return when (result) {
            is ApiResult.Success -> try {
                // A null body, a null from parseDataObject or a null from Gson each end in the
                // parse error, as does any exception thrown while decoding.
                val dataObj = result.data?.toString()?.parseDataObject()
                val detail = dataObj?.let { GsonUtils.gson.fromJson(it, ReservationDetail::class.java) }
                if (detail != null) ReservationDetailResult.Success(detail) else buildParseError()
            } catch (_: Exception) {
                buildParseError()
            }
            is ApiResult.Failure -> ReservationDetailResult.Error(result)
        }
    }
}
