package com.ixverel.beautyplastic.domain.usecase.event

import app.category3.EventOptions2
import app.ui.showError
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiResult
import network.ApiService2
import network.ApiServiceFactory

/**
 * 이벤트 옵션 Use Case
 *
 * 이벤트의 옵션 목록을 조회합니다.
 */
class GetEventOptionsUseCase(
    private val apiService: ApiService2 = ApiServiceFactory.createApiService(
        ServerUrlConfig.createClientConfig()
    )
) : EventOptions2 {

    /**
     * 이벤트 옵션 조회
     *
     * @param eventId 이벤트 ID
     * @return EventOptions 또는 null (실패 시)
     */
    override suspend fun fetchOptions(eventId: String?): Any? {
        // A null or empty id returns null without a request, so "events//options" is never called.
        if (eventId.isNullOrEmpty()) return null

        // The path has no leading slash. On Failure the error is shown and the result is null.
        return when (val result = apiService.get("events/$eventId/options")) {
            is network.ApiResult.Success -> parseEventOptions(result.data)
            is network.ApiResult.Failure -> {
                result.showError()
                null
            }
        }
    }
}
