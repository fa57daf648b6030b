/*
 * Supplies log text announcing that a full snapshot is being processed.
 */
package com.amplitude

internal object FullSnapshotLog : Function0<String> {
    override fun invoke(): String = "Processing a full snapshot."
}
