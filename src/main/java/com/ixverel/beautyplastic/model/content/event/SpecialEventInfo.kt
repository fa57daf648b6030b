/*
 * Event timing info whose missing start or end dates fall back to ServerClock's current time.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.ServerClock

import java.util.Date

data class SpecialEventInfo(
        private val eventId: String?,
        val tag: String?,
        private val description: String?,
        private val startDatetime: Date?,
        private val endDatetime: Date?
) : Model() {
    fun getDurationMillis(): Long {
        // Each missing bound becomes the current server time. With only the end missing, the
        // result is the time elapsed since the start; with both missing, it is about zero.
        return (endDatetime ?: ServerClock.currentTime).time - (startDatetime ?: ServerClock.currentTime).time
    }
    fun getDateRange(): DateUtils.RemainTime {
        // A missing end yields the remaining time from now until now.
        val endDate = endDatetime ?: ServerClock.currentTime
        return DateUtils.getRemainTime(ServerClock.currentTime, endDate)
    }
}
