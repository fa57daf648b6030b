/*
 * Drops a packet, by returning null, when the repository reports its seed as blocked; otherwise
 * passes it through unchanged.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.internal.domain.event.model.EventPacket

internal class EventFilterPlugin(
    private val processor: TrackingRepository
) : EventPlugin {
    override suspend fun process(packet: EventPacket): EventPacket? {
        if (processor.isEventPacketBlocked(packet.seed)) return null

        return packet
    }
}
