/*
 * Writes an exception's localized message to the Crashlytics log, using toString when the message
 * is null; a null exception logs "null".
 */
package com.ixverel.beautyplastic.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

// 発生した問題をCrashlyticsのログに記録する
object CrashLogger {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    @JvmStatic
    fun logException(ex: Exception?) {
        val localizedMessage = ex?.localizedMessage ?: ex.toString()
        crashlytics.log(localizedMessage)
    }
}
