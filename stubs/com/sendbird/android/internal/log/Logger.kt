// Stand-in for the Sendbird Chat SDK's internal logger (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// It writes to the Android log.
package com.sendbird.android.internal.log

import android.util.Log

/** Areas that log lines can be tagged with. */
enum class PredefinedTag(val tag: String) {
    DB("DB"),
    MESSAGE_SYNC("MESSAGE_SYNC"),
}

object Logger {
    private const val TAG = "SendbirdChat"

    /** Developer detail. */
    @JvmStatic
    fun dev(message: String?) {
        Log.v(TAG, message ?: "")
    }

    /** Developer detail under a tag. */
    @JvmStatic
    fun devt(tag: PredefinedTag, message: String?) {
        Log.v("$TAG:${tag.tag}", message ?: "")
    }

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message ?: "")
    }

    @JvmStatic
    fun d(t: Throwable?) {
        Log.d(TAG, t?.message ?: "", t)
    }

    /** Information. */
    @JvmStatic
    fun it(tag: PredefinedTag, message: String?) {
        Log.i("$TAG:${tag.tag}", message ?: "")
    }

    @JvmStatic
    fun w(message: String?) {
        Log.w(TAG, message ?: "")
    }

    @JvmStatic
    fun e(message: String?, t: Throwable? = null) {
        Log.e(TAG, message ?: "", t)
    }
}
