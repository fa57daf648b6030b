/*
 * Calls the remote event source and hands back either the success data mapped to its model or the
 * failure untouched.
 */
package com.pritalix.data.impl.event

import eventremote.EventRemoteDataSource
import app.repository.EventRepository
import app.result.Result2 as ApiResult

class EventRepositoryImpl(
    private val remoteDataSource: EventRemoteDataSource
) : EventRepository {
    override suspend fun getEventCalraTor(eventId: String): ApiResult<*> {
        // Data here is nullable, so a success without data becomes a success holding null rather
        // than a failure.
        return when (val result = remoteDataSource.getEventCalraTor(eventId)) {
            is ApiResult.Success -> ApiResult.success(result.data?.toModel())
            is ApiResult.Failure -> result
        }
    }
}
