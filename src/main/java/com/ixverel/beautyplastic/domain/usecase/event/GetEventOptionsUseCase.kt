package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.showError
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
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
) : EventOptionsFetcher {

    /**
     * 이벤트 옵션 조회
     *
     * @param eventId 이벤트 ID
     * @return EventOptions 또는 null (실패 시)
     */
    override suspend fun fetchOptions(eventID: String?): EventOptions? {
        // A null or empty id returns null without a request, so "events//options" is never called.
        if (eventID.isNullOrEmpty()) return null

        // The path has no leading slash. On Failure the error is shown and the result is null.
        return when (val result = apiService.get("events/$eventID/options")) {
            is network.ApiResult.Success -> parseEventOptions(result.data as String?)
            is network.ApiResult.Failure -> {
                result.showError()
                null
            }
        }
    }
}
