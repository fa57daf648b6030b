/*
 * Log text giving the latency that exceeded the 500 limit.
 */
package com.amplitude

class SkipSnapshotLatencyMessage(private val latency: Long) : () -> String {
    override fun invoke() = "Skipping snapshot processing since processing latency ($latency) > (500)"
}
