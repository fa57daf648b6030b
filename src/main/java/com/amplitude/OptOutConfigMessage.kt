/*
 * Builds, only when invoked, a log message naming the session's custom id as opted out by the
 * optOut config.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

internal class OptOutConfigMessage(private val session:SessionReplayInternal): () -> String {
    override fun invoke(): String {
        return "Opting session(${session.customSessionId}) out of recording due to optOut config."
    }
}
