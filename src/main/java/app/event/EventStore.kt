/*
 * Holds an EventRepository but declares no members that use it.
 */
package app.event

import app.repository.EventRepository

class EventStore(
    private val eventRepository: EventRepository
) {

}
