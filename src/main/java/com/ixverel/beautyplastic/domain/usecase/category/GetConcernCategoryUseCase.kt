/*
 * Loads the user's concern categories, adding an A/B test parameter to the request when the
 * HomeRenewalDataCollection experiment returns variation B. The response array is parsed into
 * FavoriteCategory objects, with no depth trimming or tree operation applied, unlike the other
 * loaders here. Parse errors and request failures both become an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.category

import model.category.CategoryTreeOps
import com.pritalix.android.data.util.GsonUtil
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asJsonArrayOrNull
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import io.hackle.sdk.common.Variation
import network.ApiResult
import network.ApiService2

/**
 * 관심사 카테고리 조회 UseCase
 *
 * 사용자 관심사 목록을 가져옵니다.
 */
class GetConcernCategoryUseCase(
    private val apiService: ApiService2,
) : CategoryTreeOps {
    override suspend fun loadCategories(): List<FavoriteCategory> {
        val holeSwitchState = RemoteConfigManager
            .getHackleABTestVariationAsync(RemoteConfigManager.HackleABTestKey.HomeRenewalDataCollection)
        var abTest = false
        // Only variation B sets the flag. A or any other value sends the request with a null
        // query.
        if (holeSwitchState == Variation.B)
        {
            abTest = true
        }

        val queryParams = if (abTest) {
            mapOf("hackle_variation_136" to "B")
        } else {
            null
        }

        return when (
            val result = apiService.request(
                url = "/category_box/v1/api/categories/concerns",
                query = queryParams,
            )
        ) {
            is ApiResult.Success -> {
                try {
                    // mapNotNull drops elements that Gson maps to null. A body that is not an
                    // array becomes an empty list through orEmpty.
                    JsonParser.parseString(result.data as String)?.asJsonArrayOrNull()
                        ?.mapNotNull {
                            GsonUtil.dateConvertGson.fromJson(it, FavoriteCategory::class.java)
                        }
                        .orEmpty()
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
