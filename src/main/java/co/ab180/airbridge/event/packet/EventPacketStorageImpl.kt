/*
 * Persists an already encoded event body together with a signature, and records the event's
 * timestamp under its event key. storeEvent signs the body with the injected Signer and inserts
 * the row with the signer's secret id. It then saves the timestamp that buildEventBodyJson later
 * reads for the same key as previousEventTime. flush removes stored events through
 * EventStore.clearEvents.
 */
package co.ab180.airbridge.event.packet

import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.debris.qualifier
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.internal.data.signature.Signer
import co.ab180.airbridge.internal.domain.event.model.EventSeed
import co.ab180.airbridge.internal.domain.util.EventUtils
import co.ab180.airbridge.log.Logger
import co.ab180.airbridge.retry.TimeFormatter

internal class EventPacketStorageImpl(private val qualifier: String) : EventPacketStorage {
    private val eventStorageLazy = DebrisInjector.lazyInject(EventStore::class.java, qualifier(qualifier))
    private val signatureLazy = DebrisInjector.lazyInject(Signer::class.java, qualifier(qualifier))

    private val eventStorage by eventStorageLazy
    private val signature by signatureLazy

    override fun storeEvent(eventSeed: EventSeed, eventId: String, body: String) {
        val eventKey = EventUtils.eventKey(eventSeed)
        val timestamp = eventSeed.timestamp
        val key = signature.getSecretId()
        // The signature is computed over the body and the seed's timestamp, the same timestamp
        // inserted with the row.
        val signatureStr = signature.sign(body, timestamp)

        eventStorage.insertEvent(eventId, eventSeed.eventTypeValue.categoryName, eventSeed.timestamp, body, key, signatureStr)
        // The event row is always inserted; once the key cap is reached, only the per-key
        // timestamp is skipped.
        if (canStoreTimestampFor(eventKey)) {
            eventStorage.saveEventTimestamp(eventKey, timestamp)
        }

        Logger.getLogger(qualifier).debug("Event packet is stored in storage: categories={${eventSeed.eventTypeValue.categoryName}}")
        Logger.getLogger(qualifier).info(
            "QUEUED - ${EventUtils.eventDescription(eventSeed)} [$eventId](${body.length} bytes) TRIGGERED AT [${TimeFormatter.format(timestamp)}]"
        )
    }

    // A timestamp is kept for keys already stored, or while fewer than 1,000,000 keys are stored
    private fun canStoreTimestampFor(key: String): Boolean {
        val eventTimestamp = eventStorage.getEventTimestamp(key)
        // For example, with 1,000,000 keys already stored, an existing key still has its timestamp
        // updated, but a new key is not recorded.
        return eventTimestamp != null || eventStorage.getEventTimestampCount() < 1000000L
    }

    override fun flush() {
        eventStorage.clearEvents()
    }
}
