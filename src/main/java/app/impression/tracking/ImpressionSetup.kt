/*
 * Builds one shared impression sink from an ImpressionBatchSink and an ImpressionBuffer; when the
 * buffer flushes, flushItems sends the collected items in bulk through UblTracker.
 */
package app.impression.tracking

import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import impressions.CompositeImpressionLogger
import impressions.ImpressionBuffer
import impressions.ImpressionItem
import impressions.ImpressionSink

object ImpressionSetup {

    val impressionSink: ImpressionSink = CompositeImpressionLogger(
        loggers = listOf(
            ImpressionBatchSink(),
            ImpressionBuffer(onFlush = ::flushItems)
        )
    )

    private fun flushItems(items: List<ImpressionItem>) {
        UblTracker.sendBulk(items)
    }
}
