/*
 * Builds the log text naming the record-log count threshold that was reached, reading the
 * threshold only when invoked.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

class LogCountThresholdMessage(private val sessionReplay: SessionReplayInternal) : () -> String {
    override fun invoke(): String =
        "Log count threshold (" +
            sessionReplay.recordLogOptions.logCountThreshold +
            ") reached, skipping log"
}
