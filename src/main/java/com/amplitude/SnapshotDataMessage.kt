/*
 * Deferred factory that builds a ViewTreeBuilder2 from the processor's logger, view cache, web
 * view manager and Flutter view manager when invoked.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

internal class SnapshotDataMessage(val snapshotData: ViewEventProcessor) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return ViewTreeBuilder2(
            snapshotData.logger,
            snapshotData.viewCache,
            snapshotData.webViewManager,
            snapshotData.flutterViewManager
        )
    }
}
