package app.repository

/**
 * Event data of the server, reached through the remote data source.
 */
interface EventRepository {
    /**
     * The event's social proof mapped for display; a success may carry null.
     */
    suspend fun getEventCalraTor(eventId: String): Any?
}
