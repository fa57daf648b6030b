/*
 * Defines the storage contract for the event pipeline: queued event rows with their size, type and
 * optional secret id and signature, named event timestamps, a category block list, and
 * preference-backed flags and per-type attribute JSON. EventStoreImpl backs it with an SQLite
 * database for events and a separate preference store. The trailing parameters of
 * insertEventEntity default to null, so callers may omit them.
 */
package co.ab180.airbridge.event.db

import co.ab180.airbridge.common.AirbridgeEventType

internal interface EventStore {
    fun getTotalEventSize(): Long

    fun hasDatabaseFile(): Boolean

    fun isFirstOpenPending(): Boolean

    fun hasPreferencesFile(): Boolean

    fun getAdditionalEventAttributes(airbridgeEventType: AirbridgeEventType): String?

    fun getTimestampCount(): Long

    fun getEventTimestamp(name: String): Long?

    fun getLatestTimestamp(): Long?

    fun getEventCount(): Long

    fun setFirstOpen(firstOpen: Boolean)

    fun clearEvents()

    fun setAdditionalEventAttributes(
        airbridgeEventType: AirbridgeEventType,
        additionalAttributesJsonString: String
    )

    fun isCategoryBlocked(category: String): Boolean

    fun deleteEvent(uuid: String)

    fun setEventBlockList(blockList: List<String>)

    fun saveEventTimestamp(name: String, timestamp: Long)

    fun insertEventEntity(
        uuid: String,
        eventType: Int,
        createdAt: Long,
        body: String,
        secretId: String? = null,
        signature: String? = null
    )

    fun clearAdditionalEventAttributes(airbridgeEventType: AirbridgeEventType)

    fun getEventBatch(): List<EventEntityModel>

    fun markPreferencesChecked()
}
