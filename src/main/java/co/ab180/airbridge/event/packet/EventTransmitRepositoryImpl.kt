/*
 * Sends queued events to the attribution API in partitions, and spaces each request at least a
 * minimum interval after the last recorded transmission. trackEvent reads the pending batch from
 * the event store and may hold everything back while a first open still awaits its install event.
 * It then loops: take a partition sized by transmitLimiter, wait in grantEventTransmit, send, and
 * delete the partition's events after a 2xx or 4xx reply. Thrown errors and other statuses reset
 * transmitLimiter and propagate, so unsent events stay stored. The last transmission time is
 * shared through the storage's lastActiveTime, which updateEventTransmitIntervalTimestamp writes.
 */
package co.ab180.airbridge.event.packet

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.di.qualifier
import co.ab180.airbridge.core.common.log.Logger
import co.ab180.airbridge.http.HttpException
import co.ab180.airbridge.retry.Clock
import co.ab180.airbridge.retry.TimeFormatter
import co.ab180.airbridge.core.data.api.AttributionApi
import co.ab180.airbridge.core.data.api.InfoMapper
import co.ab180.airbridge.event.db.EventEntityModel
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.storage.SdkStorage
import co.ab180.airbridge.domain.event.RetryBackoff
import co.ab180.airbridge.internal.data.remote.model.EventCategory
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class EventTransmitRepositoryImpl(
    private val qualifierName: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : EventTransmitRepository {
    /**
     * Each dependency is looked up under qualifierName and read through property delegation below.
     */
    private val transmitStoreLazy = DebrisInjector.inject(AttributionApi::class.java, qualifier(qualifierName))
    private val optionLazy = DebrisInjector.inject(AirbridgeOption::class.java, qualifier(qualifierName))
    private val installStoreLazy = DebrisInjector.inject(EventStore::class.java, qualifier(qualifierName))
    private val timestampStoreLazy = DebrisInjector.inject(SdkStorage::class.java, qualifier(qualifierName))

    private val transmitStore by transmitStoreLazy
    private val option by optionLazy
    private val installStore by installStoreLazy
    private val timestampStore by timestampStoreLazy

    /**
     * nextDelay() supplies the partition size, every failure path calls reset(), and adjust()
     * receives the elapsed milliseconds of each accepted request.
     */
    private val transmitLimiter = RetryBackoff()
    /**
     * Zero means unset; the first shouldWaitForInstall call fixes it to that moment, and later
     * calls keep it.
     */
    private val installWaitStart = AtomicLong(0)

    private fun shouldWaitForInstall(): Boolean {
        installWaitStart.compareAndSet(0, System.currentTimeMillis())

        // The wait counts from the later of session start and first check, e.g. session 1000,
        // first check 1500, now 4000, timeout 3000: elapsed 2500 < 3000, so keep waiting.
        val baseStart = maxOf(timestampStore.sessionStartTime, installWaitStart.get())
        return System.currentTimeMillis() - baseStart < option.installEventWaitTimeout
    }

    override fun updateEventTransmitIntervalTimestamp(timestamp: Long): Long {
        // grantEventTransmit reads this value as the previous transmission time.
        timestampStore.lastActiveTime = timestamp

        return timestamp
    }

    // Waits until the transmit interval has passed since the last transmission,
    // then records the current time as the new transmission time.
    private suspend fun grantEventTransmit(timestamp: Long): Long {
        // Example: interval 1000, now 5000, last 4400 gives gap 400 and a 400 ms delay; an older
        // last time gives a negative gap and no delay.
        val gap = option.eventTransmitIntervalMillis - (timestamp - timestampStore.lastActiveTime)
        if (gap > 0) {
            Logger.of(qualifierName).d("Waiting for next transmission: second={" + Clock.formatSeconds(gap) + '}')
            delay(gap)
        }
        // Uses the default timestamp, so it records the time after the delay rather than the
        // passed-in timestamp.
        return updateEventTransmitIntervalTimestamp()
    }

    override suspend fun trackEvent(
        headersConsumer: (Map<String, List<String>>) -> Unit
    ): Int = withContext(dispatcher) {
        // Read before fetching the batch so the hold decision below uses both values.
        val isWaitingForInstallOpen = installStore.isFirstOpenPending
        val eventBatch = installStore.eventBatch
        if (eventBatch.isEmpty()) return@withContext 0

        val containsInstallEvent = eventBatch.any { event ->
            event.eventTypeId == EventCategory.ORGANIC_INSTALL.code
                    || event.eventTypeId == EventCategory.DEEPLINK_INSTALL.code
        }
        // Holds only while a first open is pending, no install event is queued and the timeout has
        // not run out; after the timeout the batch is sent anyway.
        if (isWaitingForInstallOpen && !containsInstallEvent && shouldWaitForInstall()) {
            // Hold event transmission until an install event is queued.
            Logger.of(qualifierName).e("Hold event transmission until install event is queued")
            return@withContext 0
        }

        // Polling a copy leaves eventBatch itself untouched.
        val deque = LinkedList(eventBatch)
        var flushedCount = 0
        while (deque.isNotEmpty()) {
            // On cancellation returns the partial count; earlier partitions are already deleted
            // from the store.
            if (!isActive) return@withContext flushedCount

            val amount = transmitLimiter.nextDelay()
            val partition = arrayListOf<EventEntityModel>()
            // poll() yields null once the copy is empty, so the final partition can be smaller
            // than amount.
            for (i in 1..amount) partition += deque.poll() ?: break

            val eventCategoryString = partition.joinToString(", ") { it.eventTypeId.toString() }
            val sentAt = try {
                // A failure here, cancellation included, rethrows before sending and keeps the
                // partition stored.
                grantEventTransmit(System.currentTimeMillis())
            } catch (t: Throwable) {
                Logger.of(qualifierName).d("Failed to send event packets to Airbridge: categories={$eventCategoryString}")
                transmitLimiter.reset()
                throw t
            }

            val response = try {
                Logger.of(qualifierName).d("Send event packets to Airbridge: categories={$eventCategoryString}")
                transmitStore.sendEvents(
                    sentAt = sentAt,
                    deviceToken = timestampStore.sessionToken,
                    eventPackets = InfoMapper.toEventChunk(partition)
                )
            } catch (t: Throwable) {
                Logger.of(qualifierName).d("Failed to send event packets to Airbridge: categories={$eventCategoryString}")
                transmitLimiter.reset()
                throw t
            }
            // Called before the status check, so headers reach the consumer even when the status
            // below throws.
            headersConsumer(response.headerMap)
            when (response.statusCode) {
                in 200..299 -> {
                    Logger.of(qualifierName).d("Succeed to send event packets to Airbridge: categories={$eventCategoryString}")
                }
                in 400..499 -> {
                    // Client errors are logged and the events are still removed below
                    Logger.of(qualifierName).d("Failed to send event packets to Airbridge: categories={$eventCategoryString}")
                    transmitLimiter.reset()
                    Logger.of(qualifierName).info("IGNORED - ${response.statusCode} : ${response.bodyString}")
                }
                else -> {
                    Logger.of(qualifierName).d("Failed to send event packets to Airbridge: categories={$eventCategoryString}")
                    transmitLimiter.reset()
                    // The partition is not deleted, so a later call sends these events again.
                    throw HttpException(response.statusCode, response.bodyString)
                }
            }

            // Runs for 2xx and 4xx; the measured time includes the send request because sentAt is
            // taken before it.
            transmitLimiter.adjust(System.currentTimeMillis() - sentAt)

            partition.forEach { eventPacketModel ->
                installStore.deleteEvent(eventPacketModel.uuid)
                Logger.of(qualifierName).info(
                    "FLUSHED - ${EventCategory.fromCode(eventPacketModel.eventTypeId)} [${eventPacketModel.uuid}]" +
                            " TRIGGERED AT [" + TimeFormatter.format(eventPacketModel.createdAtMillis) + "]" +
                            " SENT AT [" + TimeFormatter.format(sentAt) + "]"
                )

            }
            Logger.of(qualifierName).d("Event packet is removed in storage: categories={$eventCategoryString}")
            flushedCount += partition.size
        }
        // Total of events deleted across all partitions.
        return@withContext flushedCount
    }
}
