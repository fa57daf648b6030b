/*
 * Declares sending, flushing and serializing event packets built from EventSeed values, and
 * recording the last sent time.
 */
package co.ab180.airbridge.event.packet

import co.ab180.airbridge.internal.domain.event.model.EventSeed

internal interface EventPacketProcessor {
    suspend fun sendEventPacket(seed: EventSeed, sessionId: String?): String?

    suspend fun flushEventPackets(skippedEvent: EventSeed?)

    fun serializePacket(event: EventSeed): String

    fun setLastSentTime(timeInMillis: Long)
}
