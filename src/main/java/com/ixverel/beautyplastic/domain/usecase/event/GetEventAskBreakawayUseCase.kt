/*
 * Fetches an event's ask-breakaway data with a GET to v2/events/{eventUid}/ask/breakaway, using
 * the caller's query map, and wraps the outcome in a BreakawayResult. A successful body is turned
 * to text, run through parseDataObject and read with Gson. A failed request comes back as
 * BreakawayResult.Failure holding the original ApiResult.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.content.event.EventAskBreakaway
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

class GetEventAskBreakawayUseCase {
    suspend fun fetchBreakaway(
            eventUid: String,
            query: Map<String, Any?>
    ): BreakawayResult =
            when (
                    val result =
                            NetworkManager.requestWithParams(
                                    NetworkManager.HttpMethod.GET,
                                    "v2/events/$eventUid/ask/breakaway",
                                    query,
                                    false
                            )
            ) {
                is ApiResult.Success -> {
                    // A null at any step or an exception while parsing gives a default
                    // EventAskBreakaway, so a success response always becomes Success, even when
                    // its body is empty or malformed.
                    val breakaway =
                            runCatching {
                                        result.data
                                                ?.toString()
                                                ?.parseDataObject()
                                                ?.let {
                                                    GsonUtils.gson.fromJson(
                                                            it,
                                                            EventAskBreakaway::class.java
                                                    )
                                                }
                                    }
                                    .getOrNull()
                                    ?: EventAskBreakaway()
                    BreakawayResult.Success(breakaway)
                }
                is ApiResult.Failure -> BreakawayResult.Failure(result)
            }
}
