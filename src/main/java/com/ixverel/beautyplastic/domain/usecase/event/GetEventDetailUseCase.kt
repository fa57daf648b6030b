/*
 * Fetches one event's detail and returns it as an Event, with fields set from the response and
 * from the caller's params. An empty id, a failed request, null or empty JSON, or any exception
 * during mapping returns null. Failures are first reported through NetworkErrorHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.parseJsonObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiResult

class GetEventDetailUseCase(private val networkManager: NetworkManager) {

    suspend operator fun invoke(eventId: String, params: Map<String, Any>): Event? {
        if (eventId.isEmpty()) return null
        // The same params are sent with the request and read again below for the bidding fields.
        val result = networkManager.requestWithParams(NetworkManager.HttpMethod.GET, "/v2/events/$eventId", params)
        return when (result) {
            is ApiResult.Success -> {
                try {
                    val jsonObject = result.data?.toString()?.parseJsonObject() ?: return null
                    if (jsonObject.isJsonNull || jsonObject.isEmpty) return null

                    // If the mapper builds a different model type, the cast throws and the catch
                    // returns null.
                    val event = ModelMapper.createModelFromJson(jsonObject) as Event
                    event.shareId = event.id
                    // True only when scheme starts with "models"; a null scheme gives false.
                    event.isModel = event.scheme?.startsWith("models") == true
                    // A missing or non-String value reaches fromValue as null.
                    event.setBiddingType(Event.BiddingType.fromValue(params["bidding_type"] as? String))
                    event.setNextEventId(params["next_event_id"] as? String)
                    event.setNextEventBiddingType(Event.BiddingType.fromValue(params["next_event_bidding_type"] as? String))
                    
                    // Runs on the same JSON after the event is filled in, and its result is not
                    // used here. An exception from it also makes the whole call return null.
                    ModelMapper.applyFloatingButtonOverlay(jsonObject)

                    event
                } catch (e: Exception) {
                    null
                }
            }
            is ApiResult.Failure -> {
                NetworkErrorHandler.handleError(result.code, result.throwable?.message ?: "")
                null
            }
        }
    }
}
