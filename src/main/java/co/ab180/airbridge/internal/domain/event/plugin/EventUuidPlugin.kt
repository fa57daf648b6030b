/*
 * Sets uuid to the repository's serializePacket result for the seed; this step never drops a
 * packet.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.internal.domain.event.model.EventPacket

internal class EventUuidPlugin(
    private val processor: TrackingRepository
) : EventPlugin {
    override suspend fun process(packet: EventPacket): EventPacket? {
        return packet.copy(uuid = processor.serializePacket(packet.seed))
    }
}
