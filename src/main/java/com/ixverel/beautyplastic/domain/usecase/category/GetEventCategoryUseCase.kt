/*
 * Loads the event categories from the category endpoint and parses the JSON array into
 * FavoriteCategory items. It then runs injectAllCategories from DEPTH_2 and selectPrepaymentEvent
 * on the list and returns it. A failed request or any exception thrown inside the try yields an
 * empty list.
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

class GetEventCategoryUseCase(
    private val apiService: ApiService2
): CategoryTreeOps {

    override suspend fun loadCategories(): List<FavoriteCategory> {
        val result = apiService.get(
            path = "/category_box/v1/api/categories",
            params = mapOf("type" to "event")
        )

        // The String cast comes before the try, so an exception from it is not turned into an
        // empty list here.
        val json = when (result) {
            is ApiResult.Failure -> return emptyList()
            is ApiResult.Success -> result.data as String
        }
        return try {
            val root = JsonParser.parseString(json)
            // If the root is not a JSON array, the result is null and the method returns an empty
            // list.
            val array = root?.asJsonArrayOrNull()
            val categories = array?.mapNotNull {
                GsonUtil.dateConvertGson.fromJson(it, FavoriteCategory::class.java)
            } ?: emptyList()

            injectAllCategories(
                categories = categories,
                startLevel = CategoryDepth.DEPTH_2,
            )

            // Neither call's return value is used, so the returned list is the same instance
            // passed to them.
            selectPrepaymentEvent(categories)

            categories
        } catch (e: Exception) {
            emptyList()
        }
    }
}
