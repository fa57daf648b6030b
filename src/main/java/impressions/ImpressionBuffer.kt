/*
 * Collects impressions that carry a UBL category, drops repeats of the same key within the dedupe
 * window, and hands batches to onFlush. log stamps the key in lastSeen, prunes stale keys, buffers
 * the item and flushes at FLUSH_SIZE; flush also drains partial batches.
 */
package impressions

import fw.ValueCallback2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Batches impressions before sending to the backend.
 * Flushes once 10 items are buffered; the same impression is ignored for 3 seconds.
 * @param onFlush receives each flushed batch
 */
class ImpressionBuffer(
    private val onFlush: ValueCallback2<List<ImpressionItem>>,
) : ImpressionSink {
    private val buffer = Collections.synchronizedList(mutableListOf<ImpressionItem>())
    private val lastSeen = ConcurrentHashMap<String, Long>()

    companion object {
        private const val FLUSH_SIZE = 10
        private const val DEDUPE_WINDOW_MS = 3000L
    }

    private fun evictExpired(now: Long) {
        val it = lastSeen.entries.iterator()
        while (it.hasNext()) {
            if (now - it.next().value >= DEDUPE_WINDOW_MS) {
                it.remove()
            }
        }
    }

    override fun log(item: ImpressionItem) {
        if (item.ublCategory == null) return
        val dedupeKey =
            "${item.navigation?.getInitialJson()}_${item.navigation?.getJson()}_${item.ublCategory}_${item.objectId}"
        val now = System.currentTimeMillis()
        val lastTime = lastSeen[dedupeKey]
        // Same key logged at 1000 and again at 3500 is dropped (2500 < 3000); at 4000 it is kept.
        if (lastTime != null && now - lastTime < DEDUPE_WINDOW_MS) return
        lastSeen[dedupeKey] = now
        evictExpired(now)
        buffer.add(item)
        if (buffer.size >= FLUSH_SIZE) flush()
    }

    override fun flush() {
        val toFlush =
            synchronized(buffer) {
                // Copy and clear under the list's own lock, so a concurrent add falls into this
                // batch or the next one.
                buffer.toList().also { buffer.clear() }
            }
        if (toFlush.isEmpty()) return
        onFlush.invoke(toFlush)
    }
}
