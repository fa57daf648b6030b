/*
 * Estimates server time as the last synced server date plus the monotonic time elapsed since that
 * sync, so device clock changes do not shift it; until the first sync it starts from device time.
 */
package com.ixverel.beautyplastic.utils

import android.os.SystemClock
import com.ixverel.beautyplastic.networks.NetworkHelper
import java.util.Calendar
import java.util.Date

object ServerClock {
    private var lastSyncTime: Date = Date()
    private var elapsedAtSync = SystemClock.elapsedRealtime()

    private fun updateServerTime(successHandler: (() -> Unit)?, currentTime: Date) {
        lastSyncTime = currentTime
        elapsedAtSync = SystemClock.elapsedRealtime()
        successHandler?.invoke()
    }

    /**
     * Example: synced at 10:00:00 and 90,000 ms of elapsedRealtime later, this returns 10:01:30.
     */
    fun getCurrentTime(): Date =
        Date(lastSyncTime.time + (SystemClock.elapsedRealtime() - elapsedAtSync))

    val currentTime: Date
        /**
         * JvmName avoids a clash with the getCurrentTime function's JVM signature.
         */
        @JvmName("currentTimeValue") get() = getCurrentTime()

    val dayOfWeek: Int
        @JvmName("dayOfWeekValue") get() = getDayOfWeek()

    fun getDayOfWeek(): Int = Calendar.getInstance().apply { time = getCurrentTime() }.get(Calendar.DAY_OF_WEEK)

    // 運営サーバーから現在のネットワーク日付を取得する
    fun syncServerTime(successHandler: (() -> Unit)? = null) {
        // 運営サーバーから時刻を取得する
        NetworkHelper.fetchServerDate {
            updateServerTime(successHandler, it)
        }
    }
}
