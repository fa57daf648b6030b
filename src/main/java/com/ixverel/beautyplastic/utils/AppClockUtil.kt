/*
 * Estimates server time by storing one server Date together with the elapsed-realtime reading
 * taken when it arrived, then adding the time elapsed since that reading.
 */
package com.ixverel.beautyplastic.utils

import android.os.SystemClock
import com.ixverel.beautyplastic.networks.NetworkHelper
import java.util.Calendar
import java.util.Date

object AppClockUtil {
    private var syncedTime: Date = Date()
    private var elapsedRealTime: Long = SystemClock.elapsedRealtime()

    fun syncCurrentServerTime(successHandler: (() -> Unit)? = null) {
        NetworkHelper.fetchServerDate { date ->
            this.syncedTime = date
            this.elapsedRealTime = SystemClock.elapsedRealtime()

            successHandler?.invoke()
        }
    }

    /**
     * Example: synced at 1,000,000 ms with an elapsed reading of 5,000; a reading of 8,000 now
     * gives 1,003,000. Before any sync it follows the device clock.
     */
    fun getCurrentTime(): Date =
        Date(syncedTime.time + SystemClock.elapsedRealtime() - elapsedRealTime)


    fun getCurrentWeekDay(): Int {
        val calendar = Calendar.getInstance()
        val today = Date()
        calendar.time = today
        return calendar.get(Calendar.DAY_OF_WEEK)
    }
}
