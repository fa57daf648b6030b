/*
 * Requests the attribute groups for one category id and reports the outcome as a Result rather
 * than an empty list, so callers can tell a failure from an empty answer. A successful response
 * must be a JSON array. A parse error, a non-String payload or a non-array body all become
 * Result.failure through runCatching.
 */
package com.ixverel.beautyplastic.domain.usecase.category

import com.pritalix.android.data.util.GsonUtil
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asJsonArrayOrNull
import com.ixverel.beautyplastic.model.content.category.CategoryAttributeGroup
import network.ApiResult
import network.ApiService2

class GetCategoryAttributesUseCase(
    private val apiService: ApiService2,
) {
    suspend fun fetchCategoryAttributes(
        categoryId: String,
    ): Result<Collection<CategoryAttributeGroup>> {
        return when (
            val result = apiService.request(
                url = "/category_box/v1/api/categories/attributes",
                query = mapOf("category_ids" to categoryId),
            )
        ) {
            is ApiResult.Success -> {
                runCatching {
                    JsonParser.parseString(result.data as String)?.asJsonArrayOrNull()
                        ?.mapNotNull {
                            GsonUtil.dateConvertGson
                                .fromJson(it, CategoryAttributeGroup::class.java)
                        }
                        ?: throw IllegalStateException("category attributes response is not an array")
                }
            }

            is ApiResult.Failure -> {
                // Uses the failure's own throwable when it has one. Otherwise the code is wrapped
                // in an IllegalStateException so the Result always carries a cause.
                Result.failure(
                    result.throwable
                        ?: IllegalStateException("category attributes failed: code=${result.code}")
                )
            }
        }
    }
}
