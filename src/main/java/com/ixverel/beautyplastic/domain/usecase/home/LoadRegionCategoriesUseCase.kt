package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.removeQueryParameterFromBuilder
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiResult
import network.ApiServiceFactory

/**
 * 홈 상단 카테고리 "위치" 셀 리스트(내 위치 셀 + 서버 제공 지역들) 로드 UseCase.
 *
 * 동작:
 *  1. 리스트의 맨 앞에는 "내 위치" 셀("내 위치 주변")이 추가됨
 *  2. `GET v2/home/regions` 의 data 배열을 {@link Region} 모델로 변환
 *     - fromJson 후 serviceType = SURGERY
 *     - scheme 에서 `service` 쿼리 파라미터 제거 후 {@link Region#scheme} 로 재설정 (파싱할 수 없으면 null)
 *     - detailHandler 는 해당 지역을 onRegionSelected 로 전달
 *  3. 위 리스트와 API 결과를 합쳐 {@link HomeRegionsResult.Success} 로 반환
 *  4. 실패 시 {@link HomeRegionsResult.Error} 반환
 */
class LoadRegionCategoriesUseCase {

    suspend operator fun invoke(
        onRegionSelected: (Region) -> Unit,
    ): HomeRegionsResult {
        // Runs on the IO dispatcher, and a new API client is built on every call.
        return withContext(Dispatchers.IO) {
            val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            val response = apiService.get("v2/home/regions")

            // On failure no list is returned at all, not even the current-location cell.
            if (response is ApiResult.Failure) {
                return@withContext HomeRegionsResult.Error(response)
            }

            // Synthetic first cell with the fixed id current_region and index 0. It always comes
            // before the server regions, even when the data array is missing or empty.
            val currentLocationRegion = Region("\ub0b4 \uc704\uce58 \uc8fc\ubcc0", null, null, null, null).apply {
                id = "current_region"
                type = Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type
                index = 0
            }

            val serverRegions = (response as ApiResult.Success).data?.toString()?.parseDataArray()?.mapNotNull { jsonElement ->
                GsonUtils.gson.fromJson(jsonElement.asJsonObject, Region::class.java).apply {
                    appServiceType = AppServiceType.Type.SURGERY
                    // If scheme is null or cannot be parsed, scheme ends up null. Otherwise only
                    // the service query parameter is removed.
                    val uri = scheme?.parseUri()
                    val builder = uri?.buildUpon()
                    scheme = builder?.removeQueryParameterFromBuilder("service")?.build()?.toString()
                    appServiceType = AppServiceType.Type.SURGERY
                    // The handler ignores its argument and passes this region, captured at parse
                    // time, to onRegionSelected.
                    detailHandler = { _ ->
                        onRegionSelected(this)
                    }
                }
            } ?: emptyList()

            HomeRegionsResult.Success(listOf(currentLocationRegion) + serverRegions)
        }
    }
}
