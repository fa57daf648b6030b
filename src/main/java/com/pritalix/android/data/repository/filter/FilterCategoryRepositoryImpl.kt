/*
 * Loads filter categories from one of two endpoints and converts them into FilterCategory trees.
 * getFilterCategories uses the side-effect endpoint only for the exact type "side_effect_review"
 * and uses the general categories endpoint for every other value, including null. Both paths
 * deserialize with the Gson from DateGsonProvider and map each FilterCategoryDto recursively
 * through toFilterCategory. Both return an empty list on a failed call or on any parse exception.
 */
package com.pritalix.android.data.repository.filter

import app.network2.DateGsonProvider
import com.pritalix.android.data.model.FilterCategory
import com.google.gson.annotations.SerializedName
import network.ApiResult
import network.ApiService2

class FilterCategoryRepositoryImpl(
    private val apiService: ApiService2
) : FilterCategoryRepository {

    override suspend fun getFilterCategories(type: String?): List<FilterCategory> {
        val isSideEffect = type == "side_effect_review"

        return if (isSideEffect) {
            getSideEffectCategories()
        } else {
            getDefaultCategories(type)
        }
    }

    private suspend fun getDefaultCategories(type: String?): List<FilterCategory> {
        // Only null is dropped here, so any non-null type, even an empty one, is sent as the type
        // parameter.
        val params = buildMap<String, String> {
            if (type != null) {
                put("type", type)
            }
        }

        return when (val result = apiService.get("/category_box/v1/api/categories", params)) {
            is ApiResult.Success -> {
                val jsonResponse = result.data as String?
                val gson = DateGsonProvider().gson
                // The body is expected to be a bare JSON array. A null body makes fromJson return
                // null, which becomes an empty list.
                val categoriesDto = try {
                    val type = CategoryListTypeToken().type
                    gson.fromJson<List<FilterCategoryDto>>(jsonResponse, type) ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
                categoriesDto.map { it.toFilterCategory() }
            }
            is ApiResult.Failure -> emptyList()
        }
    }

    private suspend fun getSideEffectCategories(): List<FilterCategory> {
        return when (val result = apiService.get("side_effect_reviews/meta/categories")) {
            is ApiResult.Success -> {
                val jsonResponse = result.data as String?
                try {
                    val gson = DateGsonProvider().gson
                    val response = gson.fromJson<SideEffectCategoryResponse>(
                        jsonResponse,
                        SideEffectCategoryResponse::class.java
                    )
                    // Unlike the default path, this response is an object whose "categories" field
                    // holds the list, and a missing field gives an empty list.
                    val categoriesDto = response?.categories ?: emptyList()

                    // Get categories with surgery_re logic
                    val categories = categoriesDto.map { dto ->
                        val category = dto.toFilterCategory()
                        // A category flagged surgery_re gets a synthetic child placed first. For
                        // example, id "12" with children [a] becomes children [{id "12_re", its
                        // name plus a suffix}, a].
                        if (dto.surgery_re == true) {
                            category.copy(
                                subCategories = listOf(
                                    FilterCategory(
                                        id = "${category.id}_re",
                                        name = "${category.name} 재수술"
                                    )
                                ) + category.subCategories
                            )
                        } else {
                            category
                        }
                    }

                    // Wrap in a parent category "성형" (Plastic Surgery)
                    val parentCategory = FilterCategory(
                        id = "",
                        name = "성형",
                        subCategories = categories
                    )

                    // Return as single item list
                    listOf(parentCategory)
                } catch (e: Exception) {
                    emptyList()
                }
            }
            is ApiResult.Failure -> emptyList()
        }
    }

    data class SideEffectCategoryResponse(
        @SerializedName("categories") val categories: List<FilterCategoryDto>?
    )

    data class FilterCategoryDto(
        @SerializedName("id") val id: String?,
        @SerializedName("parent_id") val parent_id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("display_name") val display_name: String?,
        @SerializedName("category_type") val category_type: Int?,
        @SerializedName("surgery_re") val surgery_re: Boolean?,
        @SerializedName("subcategories") val subcategories: List<FilterCategoryDto>?
    ) {
        /**
         * Converts recursively, so nested subcategories at any depth become nested FilterCategory
         * lists. The display name falls back to name and then to an empty string, and a missing
         * category_type becomes 0.
         */
        fun toFilterCategory(): FilterCategory {
            return FilterCategory(
                id = id ?: "",
                name = name ?: "",
                displayName = display_name ?: name ?: "",
                categoryType = category_type ?: 0,
                subCategories = subcategories?.map { it.toFilterCategory() } ?: emptyList(),
                false,
                false
            )
        }
    }
}
