package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.model.content.home.MainLogo
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiService2

/**
 * 홈 상단 좌측 메인 로고 아이템을 가져오는 UseCase.
 *
 * - `GET v2/home/main_logo` 직접 호출
 * - 응답 data 를 [MainLogo] 로 1회 역직렬화
 * - 실패 시 [LogoResult.Error] 를 반환하고, 호출자가 폴백을 결정한다
 */
class MainLogoUseCase(
    private val apiService: ApiService2,
) {
    /**
     * 메인 로고 아이템 로드.
     */
    suspend operator fun invoke(): LogoResult {
        val response = apiService.get("v2/home/main_logo")

        if (response is ApiResult.Failure) return LogoResult.Error

        // A missing data field becomes Error as well, because fromJson of a null string returns
        // null. Malformed JSON also becomes Error, because the exception is swallowed.
        val logo = try {
            GsonUtils.gson.fromJson((response as ApiResult.Success).data?.toString(), MainLogo::class.java)
        } catch (e: Exception) {
            null
        } ?: return LogoResult.Error

        return LogoResult.Success(logo)
    }
}
