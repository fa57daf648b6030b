/*
 * Contract for sending queued events and recording when the last transmission happened.
 */
package co.ab180.airbridge.event.packet

interface EventTransmitRepository {
    suspend fun trackEvent(
        headersConsumer: (Map<String, List<String>>) -> Unit = {}
    ): Int
    fun updateEventTransmitIntervalTimestamp(timestamp: Long = System.currentTimeMillis()): Long
}
