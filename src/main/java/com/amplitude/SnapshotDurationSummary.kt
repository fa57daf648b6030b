/*
 * Lazily formats the average snapshot duration, dividing total duration by snapshot count, both
 * read when invoked.
 */
package com.amplitude

internal object SnapshotDurationSummary : () -> Any {
    override fun invoke(): String {
        return "===== Average snapshot duration: ${ReplayStatsCollector.totalSnapshotDuration / ReplayStatsCollector.snapshotCount}ms ====="
    }
}
