package eventremote

import app.result.Result2

/** The server calls for events. */
interface EventRemoteDataSource {
    /** The social proof (how many others looked at or asked about the event), if it has one. */
    suspend fun getEventCalraTor(eventId: String): Result2
}
