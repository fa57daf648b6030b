/*
 * Persists the finished event through the repository and returns the packet unchanged.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.internal.domain.event.model.EventPacket

internal class EventStorePlugin(
    private val processor: TrackingRepository
) : EventPlugin {
    override suspend fun process(packet: EventPacket): EventPacket? {
        // Either requireNotNull throws if its value is missing, so this step goes after the uuid
        // and body plugins.
        processor.storeEvent(
            packet.seed,
            requireNotNull(packet.uuid),
            requireNotNull(packet.bodyJson)
        )

        return packet
    }
}
