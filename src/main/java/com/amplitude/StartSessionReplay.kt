/*
 * Starts session replay under startMutex, only when not yet started: attaches listeners, marks it
 * started and submits a snapshot.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.sync.withLock

internal suspend fun SessionReplayInternal.startSessionReplay() {
    startMutex.withLock {
        if (!isStarted.get()) {
            sessionReplayLogger.debug("starting...")
            attachAllListeners()
            isStarted.set(true)

            // diagnosticsSent is not reset here, so a later restart skips the diagnostics
            // snapshot.
            if (diagnosticsSent.compareAndSet(false, true)) {
                logDiagnosticsSnapshot()
            }
            submitSnapshot()
        }
    }
}
