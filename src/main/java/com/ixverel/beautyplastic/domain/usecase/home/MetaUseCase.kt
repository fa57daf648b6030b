/*
 * Calls whatever endpoint is passed as meta, with null parameters, and returns the path strings
 * from its data array as HomeApisResult.Success; request failures and empty or unparseable data
 * become HomeApisResult.Error.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiResult
import network.ApiServiceFactory
import app.ui.getJsonElement

class MetaUseCase() {

    suspend operator fun invoke(
        meta: String,
    ): HomeApisResult {
        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())

        val response = apiService.getQuery(meta, null)

        // 실패시 에러
        if (response is ApiResult.Failure) return HomeApisResult.Error(response)

        val items = try {
            (response as ApiResult.Success).data?.toString()?.parseDataArray()?.map {
                // A non-object entry makes asJsonObject throw, which fails the whole parse; a null
                // path is dropped by filterNotNull.
                it.asJsonObject.getJsonElement("path")?.asStringOrNull()
            }?.filterNotNull()
        } catch (e: Exception) {
            null
        }

        // 파싱 실패 또는 path 가 하나도 없으면 에러
        if (items.isNullOrEmpty()) {
            // Code -1 sets this locally built failure apart from failures returned by the server.
            return HomeApisResult.Error(ApiResult.Failure(code = -1, throwable = Exception("parse error")))
        }

        return HomeApisResult.Success(items)
    }
}
