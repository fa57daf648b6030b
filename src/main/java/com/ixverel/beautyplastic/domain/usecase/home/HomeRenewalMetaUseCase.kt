package com.ixverel.beautyplastic.domain.usecase.home

import com.kakao.sdk.common.util.asJsonObjectOrNull
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiResult
import network.ApiService2
import network.ApiServiceFactory
import app.ui.CollectionUtils
import app.ui.getJsonElement

/**
 * 홈/추천 모듈 미리보기용 메타 경로 목록을 로드하는 UseCase.
 *
 * `GET /v2/home/meta?type=recommendations` 호출 후 응답 data 배열에서 `path` 필드만 추출해
 * 미리보기 리스트로 사용한다. JSON 객체가 아닌 엔트리나 path 누락은 그냥 스킵한다.
 */
class HomeRenewalMetaUseCase(
    private val apiService: ApiService2 = ApiServiceFactory.createApiService(
        ServerUrlConfig.createClientConfig(),
    ),
) {
    companion object {
        const val PAGE_SIZE = 8
    }

    /**
     * @param hackleVariation 실험 variation 키 (nullable).
     * @return 응답에서 추출된 path 리스트. 요청 실패나 응답이 비어있으면 emptyList.
     */
    suspend operator fun invoke(hackleVariation: String?): List<String> {
        val params = CollectionUtils.removeNullValues(
            mapOf(
                "type" to "recommendations",
                "hackle_variation" to hackleVariation,
            ),
        )
        // A Failure gives an empty list, not an error, so callers cannot tell a failed request
        // from an empty response.
        return when (val result = apiService.getQuery("/v2/home/meta", params)) {
            is ApiResult.Failure -> emptyList()
            is ApiResult.Success -> parsePaths(result.data?.toString())
        }
    }

    private fun parsePaths(s: String?): List<String> {
        if (s.isNullOrEmpty()) return emptyList()
        // Entries that are not JSON objects are dropped here; with no data array the whole result
        // is empty.
        val jsonObjects = s.parseDataArray()?.mapNotNull { jsonElement ->
            jsonElement.asJsonObjectOrNull()
        } ?: return emptyList()

        val items = mutableListOf<String>()
        for (jsonObject in jsonObjects) {
            // Objects without a path are skipped, so the result can be shorter than the data array
            // while keeping server order.
            val path = jsonObject.getJsonElement("path")?.asString
            if (path != null) items.add(path)
        }
        return items
    }
}
