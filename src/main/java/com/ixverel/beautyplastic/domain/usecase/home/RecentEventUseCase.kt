/*
 * Fetches the latest event and turns the outcome into a HomeEventResult, keeping server failures
 * as returned and folding every parsing problem into one synthetic failure.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiServiceFactory

class RecentEventUseCase {

    /**
     * 사용자의 최근 이벤트 1개를 가져오는 UseCase
     *
     * - `GET v2/users/me/events/recent?limit=1` 호출
     * - 응답 배열의 첫 번째 항목을 [Event] 로 파싱
     * - 실패 또는 빈 배열 시 [HomeEventResult.Error] 반환
     *
     * @see HomeEventResult
     */
    suspend operator fun invoke(): HomeEventResult {
        val apiService = ApiServiceFactory.createApiService(
            ServerUrlConfig.createClientConfig(),
        )

        val response = apiService.get("v2/users/me/events/recent?limit=1")

        if (response is ApiResult.Failure) {
            // The server Failure is passed on unchanged, unlike the code -1 failure built below
            // for parse problems.
            return HomeEventResult.Error(response)
        }

        val event = try {
            val data = (response as ApiResult.Success).data
            val jsonArray = data?.toString()?.parseDataArray()
            // An empty array makes firstOrNull return null, and Gson returns null for a null
            // element, so a missing event also ends in Error.
            GsonUtils.gson.fromJson(jsonArray?.firstOrNull(), Event::class.java)
        } catch (e: Exception) {
            // Exceptions from the cast or from deserialization are swallowed here and reported the
            // same way as a missing event.
            null
        } ?: return HomeEventResult.Error(
            errorResponse = ApiResult.Failure(
                code = -1,
                throwable = Exception("parse error"),
            ),
        )

        return HomeEventResult.Success(event)
    }
}
