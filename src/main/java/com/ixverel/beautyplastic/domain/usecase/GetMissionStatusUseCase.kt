/*
 * Asks for the mission status of one placement through a query parameter, reads the "data" member
 * of the JSON response into MissionStatus, and returns it only when it has a missionId; failures,
 * parse errors and missing ids all yield null.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.mission.MissionStatus
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiService2

class GetMissionStatusUseCase(
    private val apiService: ApiService2
) {
    /**
     * Each constant carries the exact string sent as the placement query value; it holds one
     * constant.
     */
    enum class Placement(val value: String) {
        BABI_SALE("babi_sale")
    }

    suspend fun getMissionStatus(placement: Placement): MissionStatus? {
        val params = mapOf("placement" to placement.value)
        val result = apiService.get("/missions/status", params)
        return when (result) {
            is ApiResult.Failure -> null
            is ApiResult.Success -> {
                try {
                    val jsonObject = JsonParser.parseString(result.data as String).asJsonObject
                    val dataElement = jsonObject.get("data")
                    val status = GsonUtils.gson.fromJson(dataElement, MissionStatus::class.java)
                    status?.takeIf { it.missionId != null }
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
