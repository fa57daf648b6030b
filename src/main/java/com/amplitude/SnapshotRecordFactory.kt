/*
 * Deferred factory that builds a ViewTreeBuilder from the processor's logger, view cache and
 * defaultLazy value, initializing that value on first use.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

internal class SnapshotRecordFactory(val snapshotData: ViewEventProcessor) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return ViewTreeBuilder(
            snapshotData.logger,
            snapshotData.viewCache,
            snapshotData.defaultLazy.value
        )
    }
}
