package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.showError
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.model.Model
import network.ApiResult
import network.ApiService2

/**
 * 이벤트 결제 배너 조회 Use Case
 */
class GetEventPaymentBannerUseCase(
    private val apiService: ApiService2
) {

    /**
     * 결제 배너 목록 조회
     *
     * @return 배너 Model 리스트 (실패 시 null)
     */
    suspend fun fetchPaymentBanners(): List<Model>? {
        // Unlike the list use case, Success data goes to parseModels even when it is null. Only
        // Failure shows an error and returns null.
        val responseValue = when (val result = apiService.get("/events/payments/banners")) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> {
                result.showError()
                return null
            }
        }

        // 응답을 Model 리스트로 파싱
        return ListModelMapper.parseModels(jsonString = responseValue as String?)
    }
}
