package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.ListModelMapper
import network.ApiResult
import network.ApiService2
import app.ui.showError

/**
 * 페이징 리스트 한 페이지를 조회해 모델 리스트로 변환하는 유스케이스.
 */
class GetPagedListUseCase(
    private val apiService: ApiService2
) {
    /**
     * @param listEndpoint 리스트 엔드포인트
     * @param extraQuery   추가 쿼리 파라미터 (선택)
     * @return 성공 시 모델 리스트와 이전/다음 페이지 링크, 실패하거나 응답 본문이 없으면 null
     */
    suspend operator fun invoke(
        listEndpoint: String,
        extraQuery: ValueProvider? = null
    ): ModelListResult? {
        // A null extraQuery sends no extra query parameters.
        val queryMap: Map<String, Any>? = extraQuery?.getValues()
        when (val result = apiService.fetch(listEndpoint, queryMap)) {
            is ApiResult.Failure -> {
                // Request failures show the error here, so callers get only null and should not
                // report it again.
                result.showError()
                return null
            }
            is ApiResult.Success -> {
                // An empty body also yields null, but without showing any error.
                val response = result.data ?: return null
                // Filled through the parseModels callbacks and read only after it returns; both
                // stay null if no link is reported.
                var nextEndpoint: String? = null
                var prevEndpoint: String? = null
                val models = ListModelMapper.parseModels(
                    jsonString = response.toString(),
                    onNextLinkChanged = { nextEndpoint = it?.link },
                    onPrevLinkChanged = { prevEndpoint = it?.link }
                )
                return ModelListResult(models, nextEndpoint, prevEndpoint)
            }
        }
    }
}
