/*
 * Fetches the total_service category set from the shared categories endpoint and parses the JSON
 * array into FavoriteCategory objects. The parsed list is passed to the shared trimToDepth
 * operation at DEPTH_1 and then returned. Malformed JSON, a non-String payload or a failed request
 * all yield an empty list, so callers never receive an exception.
 */
package com.ixverel.beautyplastic.domain.usecase.category

import model.category.CategoryTreeOps
import com.pritalix.android.data.util.GsonUtil
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asJsonArrayOrNull
import com.ixverel.beautyplastic.model.content.category.CategoryDepth
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import network.ApiResult
import network.ApiService2

class GetAppServiceCategoryUseCase(
    private val apiService: ApiService2,
):CategoryTreeOps  {
    override suspend fun loadCategories(): List<FavoriteCategory> {
        // The type query value picks which category set this endpoint returns; the other loaders
        // here call the same path with their own types.
        return when (val result = apiService.request("/category_box/v1/api/categories", mapOf("type" to "total_service"))) {
            is ApiResult.Success -> {
                try {
                    result.data
                        .let {
                            JsonParser.parseString(it as String)?.asJsonArrayOrNull()
                                ?.mapNotNull {
                                    GsonUtil.dateConvertGson.fromJson(it, FavoriteCategory::class.java)
                                }
                        }
                        .orEmpty()
                        .also {
                            // This runs on the same list that is returned. Because also passes its
                            // receiver through, whatever trimToDepth returns is ignored.
                            trimToDepth(
                                it, CategoryDepth.DEPTH_1,
                            )
                        }
                } catch (e: Exception) {
                    emptyList()
                }
            }

            is ApiResult.Failure -> {
                emptyList()
            }
        }
    }
}
