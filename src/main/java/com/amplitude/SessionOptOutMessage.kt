/*
 * On each call, builds a log message saying the current custom session id is opted out by sample
 * rate.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

internal class SessionOptOutMessage(val sessionReplay: SessionReplayInternal) : () -> String {
    override fun invoke(): String {
        return "Opting session ${sessionReplay.customSessionId} out of recording due to sample rate."
    }
}
