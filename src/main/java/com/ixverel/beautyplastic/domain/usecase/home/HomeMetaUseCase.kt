/*
 * Fetches home meta paths for an optional category cluster and type through the injected
 * ApiService and returns the path strings. It never returns an error: a failure or an empty body
 * yields an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import app.ui.CollectionUtils
import app.ui.getJsonElement
import com.kakao.sdk.common.util.asJsonObjectOrNull
import com.ixverel.beautyplastic.extension.parseDataArray
import network.ApiResult
import network.ApiService

class HomeMetaUseCase(private val apiService: ApiService) {
    suspend operator fun invoke(categoryClusterId: String?, type: String?): List<String> {
        val query = CollectionUtils.removeNullValues(
            mapOf(
                "category_cluster_id" to categoryClusterId,
                "type" to type
            )
        )
        val result = apiService.getQuery("/v2/home/meta", query)
        return when (result) {
            is ApiResult.Failure -> emptyList()
            is ApiResult.Success -> {
                val json = result.data?.toString().orEmpty()
                if (json.isEmpty()) return emptyList()
                // Elements that are not objects or have no path are skipped, so the list can be
                // shorter than the array.
                json.parseDataArray()?.mapNotNull { it.asJsonObjectOrNull()?.getJsonElement("path")?.asString }
                    ?: emptyList()
            }
        }
    }
}
