/*
 * Builds, only when invoked, a log message naming the session's custom id as opted out for low
 * memory.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

internal class LowMemoryOptOutMessage(private val session:SessionReplayInternal): () -> String {
    override fun invoke(): String {
        return "Opting session(${session.customSessionId}) out of recording due to low memory"
    }
}
