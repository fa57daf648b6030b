/*
 * Fetches the search_doctors category set and parses it into FavoriteCategory objects. It then
 * runs two shared tree operations on that list: injectAllCategories starting at DEPTH_2, followed
 * by selectPrepaymentEvent. The parsed list itself is what gets returned. Any exception during
 * parsing, or a failed request, yields an empty list.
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

class GetDoctorCategoryUseCase(
    private val apiService: ApiService2,
) : CategoryTreeOps {
    override suspend fun loadCategories(): List<FavoriteCategory> {
        return when (val result = apiService.request("/category_box/v1/api/categories", mapOf("type" to "search_doctors"))) {
            is ApiResult.Success -> {
                try {
                    (result.data as String?)
                        .let {
                            // The nullable cast lets a null payload reach the parser. If parsing
                            // then throws, the catch below returns an empty list.
                            JsonParser.parseString(it)?.asJsonArrayOrNull()
                                ?.mapNotNull {
                                    GsonUtil.dateConvertGson.fromJson(it, FavoriteCategory::class.java)
                                }
                        }
                        .orEmpty()
                        .also {
                            // Both calls act on the list being returned, injection first and then
                            // selectPrepaymentEvent. Their return values are dropped by also.
                            injectAllCategories(
                                categories = it,
                                startLevel = CategoryDepth.DEPTH_2
                            )
                            selectPrepaymentEvent(it)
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
