// Stand-in for the Sendbird UIKit's logger (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.log

import android.util.Log

object Logger {
    private const val TAG = "SendbirdUIKit"

    @JvmStatic
    fun e(t: Throwable?) {
        Log.e(TAG, t?.message ?: "error", t)
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message ?: "")
    }
}
