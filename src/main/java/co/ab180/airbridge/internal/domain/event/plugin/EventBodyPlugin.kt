/*
 * Asks the repository to build the body JSON from the seed and uuid, and drops the packet when
 * none is returned.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.internal.domain.event.model.EventPacket

internal class EventBodyPlugin(
    private val processor: TrackingRepository
) : EventPlugin {
    override suspend fun process(packet: EventPacket): EventPacket? {
        // Throws when uuid is unset, so this must follow EventUuidPlugin.
        val body = processor.sendEventPacket(packet.seed, requireNotNull(packet.uuid))
            ?: return null

        return packet.copy(bodyJson = body)
    }
}
