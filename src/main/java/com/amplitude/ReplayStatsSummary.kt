/*
 * Formats, on invoke, one line with the counter's key, timestamp, the given elapsed milliseconds,
 * a literal 0ms and the snapshot count.
 */
package com.amplitude

// Stats on recorded snapshots
internal class ReplayStatsSummary(private val stats: KeyedCounter, private val elapsedMs: Long): () -> String {
    override fun invoke(): String {
        return "===== ${stats.key} - ${stats.timestamp}ms - ${elapsedMs}ms - 0ms - ${stats.sequence} snapshots"
    }
}
