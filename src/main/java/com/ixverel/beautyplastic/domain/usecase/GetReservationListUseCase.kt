package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import network.ApiResult
import network.ApiService2
import app.ui.showError

/**
 * 예약 리스트 한 페이지를 조회하는 유스케이스.
 *
 * `status[]` 쿼리 파라미터로 상태를 필터링한다.
 * 빈 리스트를 전달하면 필터 없이 조회한다.
 */
class GetReservationListUseCase(
    private val apiService: ApiService2
) {
    /**
     * @param statusFilter 필터링할 예약 상태 리스트. 빈 리스트면 필터 없이 조회.
     */
    suspend operator fun invoke(statusFilter: List<String>): ModelListResult? {
        // An empty filter sends no query map at all, so no status[] key goes out.
        val queryMap = if (statusFilter.isNotEmpty()) {
            ProxyRetrofitQueryMap(mapOf("status[]" to statusFilter))
        } else null

        when (val result = apiService.fetch("v2/reservations", queryMap)) {
            is ApiResult.Failure -> {
                result.showError()
                return null
            }
            is ApiResult.Success -> {
                // An empty body returns null without showing an error, unlike a request failure.
                val response = result.data ?: return null
                var nextEndpoint: String? = null
                // No onPrevious is passed, so the result carries only the next-page link.
                val models = ListModelMapper.parseModels(
                    jsonString = response.toString(),
                    onNextLinkChanged = { nextEndpoint = it?.link }
                )
                return ModelListResult(models, nextEndpoint)
            }
        }
    }
}
