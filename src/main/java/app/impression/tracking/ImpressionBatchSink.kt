/*
 * Forwards each logged item's scheme to ImpressionManager, skipping items with a null scheme, and
 * passes flush straight through to it.
 */
package app.impression.tracking

import com.ixverel.beautyplastic.manager.ImpressionManager
import impressions.ImpressionItem
import impressions.ImpressionSink

class ImpressionBatchSink : ImpressionSink {
    override fun log(item: ImpressionItem) {
        item.scheme?.let {
            ImpressionManager.trackImpression(it)
        }
    }

    override fun flush() {
        ImpressionManager.flush()
    }
}
