/*
 * Builds, only when invoked, a log message naming the session's custom id and the captureEnabled
 * config as the reason for opting it out of recording.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

internal class CaptureDisabledOptOutMessage(private val session: SessionReplayInternal): () -> String {
    override fun invoke(): String {
        return "Opting session(${session.customSessionId}) out of recording due to captureEnabled config."
    }
}
