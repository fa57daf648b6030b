/*
 * Loads concern categories from the review meta endpoint and converts them into nested
 * ConcernCategory trees. Gson reads each element of the body's categories array into a DTO, and
 * each DTO maps recursively to a model. An API failure, a null body or a parse error yields an
 * empty list, so callers see no error.
 */
package com.pritalix.android.data.repository.concern

import com.pritalix.android.data.model.ConcernCategory
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import network.ApiResult
import network.ApiService2
import app.network2.DateGsonProvider

class ConcernCategoryRepositoryImpl(
    private val apiService: ApiService2,
) : ConcernCategoryRepository {

    override suspend fun getConcernCategories(): List<ConcernCategory> {

        val apiResult = apiService.get("/reviews/concern/meta/categories")
        val jsonString = when (apiResult) {
            is ApiResult.Success -> apiResult.data as String?
            is ApiResult.Failure -> return emptyList()
        } ?: return emptyList()
        val gson = DateGsonProvider().gson

        // A missing categories key, a root that is not an object or a value that is not an array
        // throws here. The catch then drops every category, not just the bad element.
        val dtos = try {
            JsonParser.parseString(jsonString)
                .asJsonObject
                .get("categories")
                .asJsonArray
                .map { gson.fromJson(it, ConcernCategoryDto::class.java) }
        } catch (e: Exception) {
            emptyList()
        }

        return dtos.map { it.toConcernCategory() }
    }

    data class ConcernCategoryDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("category_type") val category_type: Int? = null,
        @SerializedName("subcategories") val subcategories: List<ConcernCategoryDto>? = null,
        @SerializedName("has_surgery_re") val has_surgery_re: Boolean? = null,
    ) {
        /**
         * A null id or name becomes an empty string, null subcategories become an empty list, and
         * a null has_surgery_re becomes false.
         */
        fun toConcernCategory(): ConcernCategory {
            return ConcernCategory(
                id.orEmpty(),
                name.orEmpty(),
                null,
                subcategories?.map { it.toConcernCategory() } ?: emptyList(),
                false,
                false,
                has_surgery_re ?: false,
            )
        }
    }
}
