/*
 * Clears session replay storage, then, under the replay state's lock, marks replay as no longer
 * scheduled.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

class ClearReplayStateCoroutine(
    private val sessionReplay: SessionReplayInternal,
) {
    suspend operator fun invoke() {
        sessionReplay.storage.clear()
        synchronized(sessionReplay.replayState) {
            sessionReplay.replayState.scheduled = false
        }
    }
}
