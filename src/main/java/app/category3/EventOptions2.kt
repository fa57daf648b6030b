package app.category3

/**
 * Loads an event's options; the V1 and V2 option use cases implement it. The result is the parsed
 * EventOptions, or null when the id is empty or the request fails.
 */
interface EventOptions2 {
    suspend fun fetchOptions(eventId: String?): Any?
}
