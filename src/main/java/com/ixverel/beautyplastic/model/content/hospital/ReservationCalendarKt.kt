/*
 * Helpers that register toast handlers on a calendar and turn times into the text that is compared
 * against blocked times.
 */
@file:JvmName("ReservationCalendarKt")

package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.extension.showToast

/**
 * Registers one toast per handler key, each showing a string resource; apply returns the same
 * calendar, so the call can be chained.
 */
fun ReservationCalendar.bindHandlers(viewModel: ActionViewModel) = apply {
    handlers[ReservationCalendarGettable.HANDLER_MAX_RESERVATION_EXCEEDED] = {
        viewModel.showToast(
            Global.getInstance().getString(ResourceIds2.reservationMaxExceeded)
        )
    }

    handlers[ReservationCalendarGettable.HANDLER_UNAVAILABLE_DATE] = {
        viewModel.showToast(
            Global.getInstance().getString(ResourceIds2.reservationUnavailableDate)
        )
    }

    handlers[ReservationCalendarGettable.HANDLER_BLOCKED_TIME] = {
        viewModel.showToast(
            Global.getInstance().getString(ResourceIds2.reservationBlockedTime)
        )
    }
}

/**
 * Uses the device's default time zone. For 9:05 on the third of March, the minutes of the day are
 * 545, which format back to 09:05, so the result is YYYY-03-03 09:05:00; seconds are always
 * written as 00.
 */
fun toDateTimeString(time: Date): String {
    val calendar = Calendar.getInstance()
    calendar.time = time
    return formatDateTime(
        year = calendar.get(Calendar.YEAR),
        month = calendar.get(Calendar.MONTH) + 1,
        day = calendar.get(Calendar.DAY_OF_MONTH),
        time = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)).formatHourMinute()
    )
}

/**
 * Locale.ROOT keeps ASCII digits whatever the device locale is.
 */
fun formatDateTime(year: Int, month: Int, day: Int, time: String): String =
    "%04d-%02d-%02d %s:00".format(Locale.ROOT, year, month, day, time)

private fun Int.formatHourMinute() =
    "%02d:%02d".format(Locale.ROOT, this / 60, this % 60)

// Parses "HH:mm" into minutes of the day
private fun String?.parseMinutes(): Int? {
    // A null string, a split into anything but two parts, or a non-numeric part gives null;
    // "10:30" gives 630.
    val tokens = this?.split(":") ?: return null
    if (tokens.size != 2)
        return null

    val hour = tokens[0].toIntOrNull() ?: return null
    val minute = tokens[1].toIntOrNull() ?: return null

    return hour * 60 + minute
}

// True when the time is at or after the start of tomorrow
fun isFromTomorrow(time: Date): Boolean {
    val calendar = Calendar.getInstance()
    // Starts from server time rather than device time, moves one day ahead, then clears the clock
    // fields to reach midnight.
    calendar.time = ServerClock.getCurrentTime()
    calendar.add(Calendar.DAY_OF_YEAR, 1)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return time >= calendar.time
}
