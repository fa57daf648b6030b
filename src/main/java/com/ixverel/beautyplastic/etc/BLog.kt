package com.ixverel.beautyplastic.etc

import log.AppLog

/**
 * The app's debug log under its short name; every call goes to AppLog, which logs in debug builds
 * only.
 */
object BLog {
    private const val TAG = "BLog"

    @JvmStatic
    fun d(tag: String = TAG, msg: String?) = AppLog.debug(tag, msg)

    @JvmStatic
    fun w(tag: String = TAG, msg: String?) = AppLog.warn(tag, msg)

    @JvmStatic
    fun e(tag: String = TAG, msg: String?) = AppLog.error(tag, msg)

    @JvmStatic
    fun e(message: String?) = AppLog.error(TAG, message)
}
