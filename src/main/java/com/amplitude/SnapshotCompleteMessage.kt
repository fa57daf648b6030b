/*
 * Lazy log text giving how many milliseconds a snapshot took.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

internal class SnapshotCompleteMessage(val durationMs: Long) : Lambda<String>(0), () -> String {
    public override fun invoke(): String = "snapshot complete (${durationMs} ms)"
}
