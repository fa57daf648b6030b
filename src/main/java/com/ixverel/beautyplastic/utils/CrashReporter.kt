/*
 * Sends exception messages to Firebase Crashlytics as log entries, falling back to toString when
 * there is no localized message.
 */
package com.ixverel.beautyplastic.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.JvmStatic

object CrashReporter {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    @JvmStatic
    fun reportException(ex: Exception?) {
        val msg = ex?.localizedMessage ?: ex.toString()
        crashlytics.log(msg)
    }
}
