/*
 * Contract for storing an encoded event packet and clearing stored packets.
 */
package co.ab180.airbridge.event.packet

import co.ab180.airbridge.internal.domain.event.model.EventSeed

internal interface EventPacketStorage {
    fun storeEvent(eventSeed: EventSeed, eventId: String, body: String)

    fun flush()
}
