/*
 * Keeps log entries per tag in memory until flush replays them, in append order, through Logger
 * under another tag and then drops them.
 */
package co.ab180.airbridge.internal.runtime.logging

import co.ab180.airbridge.common.core.logging.Logger

internal object LogBuffer {
    private val logs = mutableMapOf<String, MutableList<LogData>>()

    @JvmStatic
    fun append(tag: String, priority: Int, message: String, throwable: Throwable? = null) {
        // A tag gets its own list on its first append.
        val logs = logs.getOrPut(tag) { mutableListOf() }
        logs.add(LogData(priority, message, throwable))
    }

    @JvmStatic
    fun flush(from: String, to: String) {
        logs[from]?.let { logs ->
            logs.forEach {
                Logger.withTag(to).log(it.priority, it.throwable, it.message)
            }
        }
        // Removal runs even when from has no entries, so flushing an unknown tag only does
        // nothing.
        logs.remove(from)
    }

    data class LogData(val priority: Int, val message: String, val throwable: Throwable?)
}
