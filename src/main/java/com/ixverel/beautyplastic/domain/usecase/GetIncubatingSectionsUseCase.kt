/*
 * Fetches incubating sections, reads the "data" member of the JSON response as a list through
 * IncubatingSectionListType, and returns it ordered by IncubatingSectionOrderComparator; a request
 * failure or any parse error yields null.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.incubating.IncubatingSection
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiService2

class GetIncubatingSectionsUseCase(
    private val apiService: ApiService2
) {
    suspend fun getIncubatingSections(): List<IncubatingSection>? {
        val result = apiService.get("/v2/incubating/sections")
        return when (result) {
            is ApiResult.Failure -> null
            is ApiResult.Success -> {
                try {
                    // The cast expects the body to be a String; a non-string body or a top level
                    // that is not a JSON object throws, and the catch turns that into null.
                    val jsonObject = JsonParser.parseString(result.data as String).asJsonObject
                    val dataElement = jsonObject.get("data")
                    val listType = IncubatingSectionListType().type
                    val sections = GsonUtils.gson.fromJson<List<IncubatingSection>>(dataElement, listType)
                    sections?.sortedWith(IncubatingSectionOrderComparator())
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
