/*
 * Declares refreshing the event block list and its last-update time, and checks whether all
 * events, one packet or open events are blocked.
 */
package co.ab180.airbridge.event.packet

import co.ab180.airbridge.internal.domain.event.model.EventSeed

internal interface EventBlockRepository {
    fun getLastUpdatedTime(): Long

    suspend fun updateEventBlockList()

    fun setLastUpdatedTime(timeInMillis: Long)

    fun isAllEventBlocked(): Boolean

    fun isEventPacketBlocked(event: EventSeed): Boolean

    fun isOrganicOrDeeplinkOpen(): Boolean
}
