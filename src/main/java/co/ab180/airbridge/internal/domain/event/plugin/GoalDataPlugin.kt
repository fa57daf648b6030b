/*
 * Attaches goal data to the seed for install, open and deeplink-open events when the seed has none
 * yet.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.internal.data.remote.model.EventCategory2
import co.ab180.airbridge.internal.domain.event.model.EventPacket

internal class GoalDataPlugin(
    private val processor: TrackingRepository
) : EventPlugin {
    /**
     * Both install kinds map to INSTALL, organic open and session-expired foreground map to OPEN,
     * and deeplink open and reopen map to DEEPLINK_OPEN; any other category yields null.
     */
    private fun mapEventType(eventType: EventCategory2): AirbridgeEventType? {
        return when (eventType) {
            EventCategory2.ORGANIC_INSTALL,
            EventCategory2.DEEPLINK_INSTALL -> AirbridgeEventType.INSTALL

            EventCategory2.ORGANIC_OPEN,
            EventCategory2.FOREGROUND_WITH_SESSION_EXPIRED -> AirbridgeEventType.OPEN

            EventCategory2.DEEPLINK_OPEN,
            EventCategory2.DEEPLINK_REOPEN -> AirbridgeEventType.DEEPLINK_OPEN

            else -> null
        }
    }

    override suspend fun process(packet: EventPacket): EventPacket {
        // Goal data already on the seed is kept, and the repository is not queried.
        if (packet.seed.goalData != null) return packet

        val eventType = mapEventType(packet.seed.eventType) ?: return packet
        // A null from the repository leaves the packet as it was, so this plugin never drops a
        // packet.
        val goalDataMap = processor.getGoalData(eventType) ?: return packet

        return packet.copy(
            seed = packet.seed.copy(goalData = goalDataMap)
        )
    }
}
