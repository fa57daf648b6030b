/*
 * One pipeline step that returns a possibly updated packet, or null to drop it.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.internal.domain.event.model.EventPacket

internal interface EventPlugin {
    suspend fun process(packet: EventPacket): EventPacket?
}
