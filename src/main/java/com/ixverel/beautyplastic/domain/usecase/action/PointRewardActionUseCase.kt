/*
 * Requests the daily mission point reward with an empty form POST and reduces the reply to one of
 * four PointRewardOutcome cases. Success needs a JSON object under data, whose fields are read
 * with defaults. Any parsing exception falls back to Silent rather than propagating.
 */
package com.ixverel.beautyplastic.domain.usecase.action

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiResult
import network.ApiServiceFactory

/**
 * 일일 미션 달성 포인트 적립을 요청한다.
 *
 * - HTTP 400이면 AlreadyTake, 422이면 MarketingPushPopup을 반환한다.
 * - 그 밖의 실패나 응답 파싱 실패는 Silent로 처리한다.
 */
class PointRewardActionUseCase {

    suspend operator fun invoke(): PointRewardOutcome {
        val apiClient = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val result = apiClient.postForm(
            url = "v2/missions/daily_mission/achievement",
            params = HashMap()
        )

        return when (result) {
            is ApiResult.Success -> {
                try {
                    val jsonObject = JsonParser.parseString(result.data as? String ?: "").asJsonObject

                    if (jsonObject.has("data") && jsonObject["data"].isJsonObject) {
                        val dataObject = jsonObject["data"].asJsonObject
                        // A missing point becomes 0, but an explicit JSON null makes asInt throw,
                        // so the whole reply ends up Silent.
                        val point = dataObject["point"]?.asInt ?: 0
                        // Unlike point, tier tolerates both a missing key and null, defaulting to
                        // 1; the two scheme strings stay null in those cases.
                        val tier = dataObject["tier"]?.takeIf { !it.isJsonNull }?.asInt ?: 1
                        val amplitudeScheme = dataObject["amplitude_scheme"]?.takeIf { !it.isJsonNull }?.asString
                        val brazeScheme = dataObject["braze_scheme"]?.takeIf { !it.isJsonNull }?.asString
                        // Named arguments keep the mapping right even though Success declares
                        // point before tier.
                        PointRewardOutcome.Success(
                            tier = tier,
                            point = point,
                            amplitudeScheme = amplitudeScheme,
                            brazeScheme = brazeScheme
                        )
                    } else {
                        PointRewardOutcome.Silent
                    }
                } catch (e: Exception) {
                    PointRewardOutcome.Silent
                }
            }

            is ApiResult.Failure -> when (result.code) {
                400 -> PointRewardOutcome.AlreadyTake
                422 -> PointRewardOutcome.MarketingPushPopup
                else -> PointRewardOutcome.Silent
            }
        }
    }
}
