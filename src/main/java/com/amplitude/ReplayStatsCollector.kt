/*
 * Counts snapshot views by their stats key, recursing into every child, but only while a logger is
 * set and reports debug mode enabled.
 */
package com.amplitude

import com.amplitude.common.Logger

internal object ReplayStatsCollector {
    var logger: DelegatingLogger? = null
    private val statsByKey: MutableMap<String, KeyedCounter> = mutableMapOf()
    private var statsCount = 0
    private var statsLimit = 0
    private var statsRatio = 0F

    fun collectStats(view: ViewSnapshot) {
        if (logger?.isEnabled(Logger.LogMode.DEBUG) == true) {
            val key = view.statsKey()
            val timestamp = view.timestamp()

            val current = statsByKey[key]
            if (current != null) {
                // A key seen again keeps its earliest stored timestamp and raises its sequence by
                // one.
                current.timestamp = current.timestamp ?: timestamp
                current.sequence = current.sequence + 1
            } else {
                statsByKey[key] = KeyedCounter(key)
            }

            view.children().forEach { node ->
                collectStats(node)
            }
        }
    }
}
