/*
 * Builds, only when invoked, the log text giving the tracker's daily byte limit and bytes sent
 * today.
 */
package com.amplitude

internal class BandwidthLimitMessage(private val tracker: DailyUploadTracker): () -> String {
    override fun invoke(): String {
        return "Bandwidth limit of ${tracker.maxBytesPerDay} bytes reached, already sent ${tracker.bytesUploadedToday} today"
    }
}
