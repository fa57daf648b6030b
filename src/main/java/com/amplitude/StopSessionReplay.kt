/*
 * Stops a started replay under the same startMutex as start, so the two cannot interleave; pending
 * web and Flutter masks are flushed before the final flush.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.sync.withLock

internal suspend fun SessionReplayInternal.stopSessionReplay() {
    startMutex.withLock {
        if (isStarted.get()) {
            sessionReplayLogger.debug("stopping...")
            detachAllListeners()
            webViewManager.flushPendingMasks()
            flutterViewManager.flushPendingMasks()
            flush()
            debugServer.stop()
            isStarted.set(false)
        }
    }
}
