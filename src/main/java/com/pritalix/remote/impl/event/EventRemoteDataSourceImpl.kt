/*
 * Fetches one event's CalraTor record from the review API and returns it as a Result2, with any
 * thrown exception returned as a failure.
 */
package com.pritalix.remote.impl.event

import app.remote.api.ReviewApiService
import eventremote.EventRemoteDataSource
import calrator.CalraTorEntity as SocialProofModel
import app.result.Result2

class EventRemoteDataSourceImpl(
    private val apiService: ReviewApiService
) : EventRemoteDataSource {
    override suspend fun getEventCalraTor(eventId: String): Result2<SocialProofModel?> {
        return try {
            val res = apiService.getEventCalraTor(eventId)

            // When the response has no data, the result is a success holding null, not a failure.
            Result2.success(res.data?.toModel())
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }
}
