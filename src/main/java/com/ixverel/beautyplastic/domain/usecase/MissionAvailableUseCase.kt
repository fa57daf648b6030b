/*
 * Asks the server whether one mission is available with a GET to its available path, and wraps the
 * answer in a MissionAvailabilityResult; network failures pass through as Error.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.mission.MissionAvailability
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

class MissionAvailableUseCase {
    suspend operator fun invoke(missionId: String): MissionAvailabilityResult {
        return when (val result = NetworkManager.requestWithParams(
            method = NetworkManager.HttpMethod.GET,
            url = "v2/missions/$missionId/available"
        )) {
            is ApiResult.Success -> {
                try {
                    val availability = GsonUtils.gson.fromJson(
                        result.data.toString(),
                        MissionAvailability::class.java
                    )
                    // A null Gson result throws here and is caught below, so Success always holds
                    // an object.
                    MissionAvailabilityResult.Success(availability!!)
                } catch (e: Exception) {
                    // Any parse or null failure becomes a Failure with code -1, which callers
                    // receive in the same shape as a network error.
                    MissionAvailabilityResult.Error(
                        ApiResult.Failure(-1, Exception("parse error"))
                    )
                }
            }
            is ApiResult.Failure -> MissionAvailabilityResult.Error(result)
        }
    }
}
