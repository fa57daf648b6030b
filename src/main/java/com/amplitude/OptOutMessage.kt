/*
 * Lazily builds the opt-out log message, reading the session's custom id when invoked rather than
 * when constructed.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

class OptOutMessage(private val sessionReplay: SessionReplayInternal) : () -> String {
    override fun invoke(): String {
        val sessionId = sessionReplay.customSessionId
        return "Opting session($sessionId) out of recording due to recording being stopped"
    }
}
