/*
 * Rejects an empty event id with IllegalArgumentException, otherwise returns the result of the
 * repository's getEventCalraTor.
 */
package app.event

import app.repository.EventRepository

class EventDeleter(
    private val eventRepository: EventRepository
) {
    suspend operator fun invoke(eventId: String) : Any? {
        require(eventId.isNotEmpty()) { "Failed requirement." }
        return eventRepository.getEventCalraTor(eventId)

    }
}
