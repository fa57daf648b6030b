/*
 * Lazy log message with a latency; for example, 42 gives "Processing latency: 42 ms".
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
internal class ProcessingLatencyMessage(private val latencyMs: Long) : () -> String {
    override fun invoke(): String {
        return "Processing latency: ${latencyMs} ms"
    }
}
