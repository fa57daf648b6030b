package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.showError
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiResult
import network.ApiService2
import network.ApiServiceFactory

/**
 * 이벤트 옵션 V2 Use Case
 *
 * 이벤트의 옵션 목록(V2 API)을 조회합니다.
 *
 * V1 API와의 차이점:
 * - V2 API는 v2/events/{eventId}/options 엔드포인트 사용
 */
class GetEventOptionsV2UseCase(
    private val apiService: ApiService2 = ApiServiceFactory.createApiService(
        ServerUrlConfig.createClientConfig()
    )
) : EventOptionsFetcher {

    /**
     * 이벤트 옵션 V2 조회
     *
     * @param eventId 이벤트 ID
     * @return EventOptions 또는 null (실패 시)
     */
    override suspend fun fetchOptions(eventID: String?): EventOptions? {
        // A null or empty id returns null without a request, so "v2/events//options" is never
        // called.
        if (eventID.isNullOrEmpty()) return null

        // Same flow as the V1 use case; only the path differs. On Failure the error is shown and
        // the result is null.
        return when (val result = apiService.get("v2/events/$eventID/options")) {
            is network.ApiResult.Success -> parseEventOptions(result.data as String?)
            is network.ApiResult.Failure -> {
                result.showError()
                null
            }
        }
    }
}
