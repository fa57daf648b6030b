/*
 * Lazy log text pairing a snapshot Result's exception message with a millisecond timestamp.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

internal class SnapshotResultMessage(val result: Result<*>, val timestampMs: Long) : Lambda<String>(0), () -> String {
    public override fun invoke(): String {
        val err = result.exceptionOrNull()
        return "snapshot ${err?.message} @ ${timestampMs} ms"
    }
}
