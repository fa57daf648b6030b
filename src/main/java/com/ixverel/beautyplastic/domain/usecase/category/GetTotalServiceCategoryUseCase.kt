/*
 * Loads the total_service categories, parses the JSON array into FavoriteCategory items and
 * returns them. It calls injectAllCategories at DEPTH_2 with a label callback, then
 * selectPrepaymentEvent. A failed request or an exception inside the try returns an empty list.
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

class GetTotalServiceCategoryUseCase(
    private val apiService: ApiService2
): CategoryTreeOps {

    /**
     * This class overrides invoke, unlike the other use cases here, which override loadCategories.
     */
    override suspend operator fun invoke(): List<FavoriteCategory> {
        val result = apiService.get(
            path = "/category_box/v1/api/categories",
            params = mapOf("type" to "total_service")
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

            // This call uses different parameter names from the other use cases and supplies a
            // labelling callback.
            injectAllCategories(
                list = categories,
                depth = CategoryDepth.DEPTH_2,
                injectValueCallback = { if (it.isEmpty()) "전체" else "$it 전체" }
            )

            // The results of both calls are discarded, and the same categories instance is
            // returned.
            selectPrepaymentEvent(categories)

            categories
        } catch (e: Exception) {
            emptyList()
        }

    }
}
