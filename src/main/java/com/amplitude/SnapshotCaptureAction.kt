package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

class SnapshotCaptureAction(private val sessionReplay: SessionReplayInternal) : () -> Unit {
    /**
     * The UI-change callback runs before the snapshot is taken.
     */
    override fun invoke() {
        sessionReplay.uiChangeCallback?.invoke()
        sessionReplay.captureSnapshot()
    }
}
