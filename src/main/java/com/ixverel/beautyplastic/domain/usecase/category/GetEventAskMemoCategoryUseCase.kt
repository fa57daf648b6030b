/*
 * Loads the event_ask_memo category set and parses the JSON array into FavoriteCategory objects.
 * It trims the tree to DEPTH_2 and then applies selectPrepaymentEvent before returning that same
 * list. This pairs the trimming used for total_service with the prepayment step used for doctor
 * search. Exceptions and request failures both produce an empty list.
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

class GetEventAskMemoCategoryUseCase(
    private val apiService: ApiService2,
) : CategoryTreeOps {
    override suspend fun loadCategories(): List<FavoriteCategory> {
        return when (
            val result = apiService.request(
                "/category_box/v1/api/categories",
                mapOf("type" to "event_ask_memo"),
            )
        ) {
            is ApiResult.Success -> {
                try {
                    (result.data as String?)
                        .let {
                            JsonParser.parseString(it)
                                ?.asJsonArrayOrNull()
                                ?.mapNotNull {
                                    GsonUtil.dateConvertGson
                                        .fromJson(it, FavoriteCategory::class.java)
                                }
                        }
                        .orEmpty()
                        .also {
                            // Trimming runs first, so selectPrepaymentEvent receives the list
                            // after trimToDepth has been applied. Neither return value is used,
                            // because also returns the parsed list.
                            trimToDepth(it, CategoryDepth.DEPTH_2)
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
