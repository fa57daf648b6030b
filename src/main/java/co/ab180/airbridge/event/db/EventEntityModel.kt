/*
 * Holds one event row as getEventBatch reads it back from storage.
 */
package co.ab180.airbridge.event.db

internal data class EventEntityModel(
    val eventUUID: String,
    val eventType: Int,
    val createdAt: Long,
    val bodyString: String,
    val secretId: String? = null,
    val signature: String? = null
)
