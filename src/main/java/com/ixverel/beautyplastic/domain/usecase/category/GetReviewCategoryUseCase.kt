/*
 * Loads the review categories from the category endpoint and decodes them into FavoriteCategory
 * items. It applies trimToDepth with DEPTH_2 as the maximum depth, then selectPrepaymentEvent, and
 * returns the list. A failed request or an exception during parsing or processing gives an empty
 * list.
 */
package com.ixverel.beautyplastic.domain.usecase.category

import com.pritalix.android.data.util.GsonUtil
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asJsonArrayOrNull
import model.category.CategoryTreeOps
import com.ixverel.beautyplastic.model.content.category.CategoryDepth
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import network.ApiResult
import network.ApiService2

class GetReviewCategoryUseCase(
    private val apiService: ApiService2
): CategoryTreeOps {

    override suspend fun loadCategories(): List<FavoriteCategory> {

        val result = apiService.get(
            path = "/category_box/v1/api/categories",
            params = mapOf("type" to "reviews"),
        )

        val json = when (result) {
            is ApiResult.Failure -> return emptyList()
            is ApiResult.Success -> result.data as String
        }

        return try {
            val root = JsonParser.parseString(json)
            val array = root?.asJsonArrayOrNull()
            val categories = array?.mapNotNull {
                GsonUtil.dateConvertGson.fromJson(it, FavoriteCategory::class.java)
            } ?: emptyList()

            // This use case calls trimToDepth, not injectAllCategories, and it ignores the result.
            trimToDepth(
                categories = categories,
                maxDepth = CategoryDepth.DEPTH_2
            )

            selectPrepaymentEvent(categories)

            categories
        } catch (e: Exception) {
            // For example, malformed JSON rejected by parseString ends up here and returns an
            // empty list.
            emptyList()
        }
    }
}
