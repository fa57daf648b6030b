/*
 * Calls the repository's flushEventPackets with the seed, then always passes the packet on
 * unchanged.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.internal.domain.event.model.EventPacket

internal class IdentityPlugin(
    private val processor: TrackingRepository
) : EventPlugin {
    override suspend fun process(packet: EventPacket): EventPacket? {
        processor.flushEventPackets(packet.seed)

        return packet
    }
}
