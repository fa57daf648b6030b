/*
 * Fetches the recommendation events for a banner from a given path for the recommendation use
 * cases. A failed request, a missing or non-array data field and any parse exception all give an
 * empty list, so callers read empty as no data.
 */
package com.ixverel.beautyplastic.domain.usecase.recommendation

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiService2

internal suspend fun fetchRecommendationEvents(
    apiService: ApiService2,
    path: String,
    bannerId: Int
): List<Event> {
    val params = hashMapOf<String, Any?>("banner_id" to bannerId)
    return when (val result = apiService.getQuery(path, params)) {
        is ApiResult.Failure -> emptyList()
        is ApiResult.Success -> try {
            val json = JsonParser.parseString(result.data.toString()).asJsonObject
            json.get("data")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.map { GsonUtils.gson.fromJson(it, Event::class.java) }.orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
