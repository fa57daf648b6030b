/*
 * Loads the hospital categories from the category endpoint and decodes each JSON array element
 * into a FavoriteCategory. It passes the list through injectAllCategories from DEPTH_2 and then
 * selectPrepaymentEvent. A failed request or any exception inside the try returns an empty list.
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

class GetHospitalCategoryUseCase(
    private val apiService: ApiService2
): CategoryTreeOps {

    override suspend fun loadCategories(): List<FavoriteCategory> {
        val result = apiService.get(
            path = "/category_box/v1/api/categories",
            params = mapOf("type" to "hospitals")
        )

        val json = when (result) {
            is ApiResult.Failure -> return emptyList()
            is ApiResult.Success -> result.data as String
        }
        return try {
            val root = JsonParser.parseString(json)
            val array = root?.asJsonArrayOrNull()
            // mapNotNull drops elements that Gson reads as null, such as a JSON null entry.
            val categories = array?.mapNotNull {
                GsonUtil.dateConvertGson.fromJson(it, FavoriteCategory::class.java)
            } ?: emptyList()

            injectAllCategories(
                categories = categories,
                startLevel = CategoryDepth.DEPTH_2,
            )

            // Only the list from the parse step is returned, because the results of these tree
            // calls are discarded.
            selectPrepaymentEvent(categories)

            categories
        } catch (e: Exception) {
            emptyList()
        }
    }
}
