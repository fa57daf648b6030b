/*
 * Loads the events recommended alongside one event, one page at a time, and returns the mapped
 * models paired with the link to the next page. The first call builds
 * /events/{eventId}/recommend/events, and a caller pages onward by passing the returned link back
 * as customUrl. Models come from the response's data array and the link from pagination.links.next
 * in its data object; a Failure result goes to NetworkErrorHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiResult

class GetEventRecommendEventsUseCase(
    private val networkManager: NetworkManager
) {
    suspend fun fetchRecommendEvents(eventId: String, customUrl: String? = null): Pair<List<Model>, String?> {
        if (eventId.isEmpty()) {
            return Pair(emptyList(), null)
        }

        var models: List<Model> = emptyList()
        var nextUrl: String? = null
        
        // customUrl replaces the built path entirely, but an empty eventId still returns early
        // before it is used.
        val url = customUrl ?: "/events/$eventId/recommend/events"
        val res = networkManager.requestWithParams(NetworkManager.HttpMethod.GET, url)
        when (res) {
            is ApiResult.Success -> {
                res.data?.toString()?.let { responseData ->
                    try {
                        val dataObject = responseData.parseDataObject()
                        
                        models = responseData.parseDataArray()
                            ?.mapNotNull {
                                try {
                                    ModelMapper.createModelFromJson(it.asJsonObject)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            ?: emptyList()
                            
                        // Each takeIf ends the chain with null when a level is missing or not an
                        // object, or when next is JSON null, which marks the last page.
                        nextUrl = dataObject?.get("pagination")?.takeIf { it.isJsonObject }?.asJsonObject
                            ?.get("links")?.takeIf { it.isJsonObject }?.asJsonObject
                            ?.get("next")?.takeIf { !it.isJsonNull }?.asString
                    } catch (e: Exception) {
                        // nextUrl is assigned last, so after any exception it stays null and
                        // paging stops.
                        models = emptyList()
                    }
                }
            }
            is ApiResult.Failure -> {
                NetworkErrorHandler.handleError(
                    res.code,
                    res.throwable?.message ?: ""
                )
            }
        }

        return Pair(models, nextUrl)
    }
}
