/*
 * Thread and VM StrictMode callbacks share one filter: the violation's stack trace is rendered as
 * text and matched against the allow list, and only a violation with no match is logged at error
 * level with the Violation attached.
 */
package com.sendbird.android.internal.utils

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.Violation
import androidx.annotation.RequiresApi
import com.sendbird.android.internal.log.Logger

/**
 * Violation and both listener interfaces exist only from API 28.
 */
@RequiresApi(Build.VERSION_CODES.P)
internal object StrictModerLogger : StrictMode.OnThreadViolationListener, StrictMode.OnVmViolationListener {
    // Violations whose stack trace contains any of these entries are not logged.
    private val allowList = listOf(
        "com.android.commands.am.Instrument\$TextStatusReporter",
        "androidx.test.runner.AndroidJUnitRunner",
        "Untagged socket detected;",
    )

    override fun onThreadViolation(v: Violation) {
        val violationString = v.stackTraceToString()
        // Substring match on the whole text, so an entry can hit the message line or any frame.
        if (allowList.any { violationString.contains(it) }) return
        Logger.e("StrictMode policy violation:", v)
    }

    override fun onVmViolation(v: Violation) {
        val violationString = v.stackTraceToString()
        if (allowList.any { violationString.contains(it) }) return
        Logger.e("StrictMode policy violation:", v)
    }
}
