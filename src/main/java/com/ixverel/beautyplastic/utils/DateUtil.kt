/*
 * Formats and parses dates and durations for display, and computes a countdown split into days,
 * hours, minutes and seconds. Each formatting helper builds a fresh SimpleDateFormat or Android
 * DateFormat call with the device's default locale, so the helpers share no state. formatDateTime
 * picks a relative Korean label from the age of a millisecond timestamp and falls back to getDate
 * for older times. calculateRemainTime combines the two private TimeUnit helpers and packs the
 * result, with the raw difference, into RemainTime.
 */
package com.ixverel.beautyplastic.utils

import android.text.TextUtils
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

object DateUtil {

    /**
     * time is in seconds and is scaled to milliseconds before being set on the calendar, so
     * callers holding milliseconds must divide by 1000 first.
     */
    fun getDate(format: String?, time: Long): String {
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.timeInMillis = time * 1000
        return android.text.format.DateFormat.format(format, cal).toString()
    }

    fun getFormattedYMD(date: Date?): String {
        // The pattern comes from a string resource, so the output follows the app's localized
        // year-month-day layout.
        val format = SimpleDateFormat(Global.appContext.getString(R.string.year_month_day), Locale.getDefault())
        return format.format(date)
    }

    fun getFormattedYear(date: Date?): String {
        val format = SimpleDateFormat("yyyy", Locale.getDefault())
        return format.format(date)
    }

    // 방금전, 33초전, 1분전, 10분전, 1시간전, 1일전, 17.06.16로 표기
    fun formatDateTime(timeInMillis: Long): String {
        // Age in whole seconds; a future timestamp gives a negative value and so takes the first
        // branch.
        val difference = (Date().time - timeInMillis) / 1000

        // Branches are checked in ascending order, so each one only sees ages above the previous
        // bound; 125 seconds falls to the minute branch and gives 2 minutes, and exactly 7 days
        // still gets the day label.
        return when {
            difference < 10 -> "방금전" //sec
            difference < 60 -> "${difference}초전" //sec
            difference < 60 * 60 -> "${difference / 60}분전" //min
            difference < 24 * 60 * 60 -> "${difference / 60 / 60}시간 전"//hour
            difference <= 24 * 60 * 60 * 7 -> "${difference / 60 / 60 / 24}일전"//day
            else -> getDate("yy.MM.dd", timeInMillis / 1000)
        }
    }

    fun getMessageDate(time: Long) : String {
        return getDate("yyyy.MM.dd", time)
    }

    fun millsToString(mills: Long): String {
        return secondsToString(mills / 1000)
    }

    fun secondsToString(seconds: Long): String {
        // Splits whole seconds into hours, minutes and seconds, e.g. 3725 becomes 01:02:05; hours
        // are not capped at 24.
        return String.format(
            "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60
        )
    }

    /**
     * 시간을 mm:ss 형식으로 변환
     * @param time 시간
     */
    fun makeTimeCountDownFormat(time: Long): String {
        return SimpleDateFormat("mm:ss", Locale.getDefault()).format(time)
    }

    fun convertDateToString(format: String?, date: Date?): String? {
        return date?.let {
            val tempSDFormat = SimpleDateFormat(format, Locale.getDefault())
            tempSDFormat.format(date)
        }
    }

    fun convertStringToDate(format: String?, date: String?): Date? {
        var retValue: Date? = null

        // Null or empty input skips parsing and returns null, which is the same result a parse
        // failure gives.
        if (!TextUtils.isEmpty(date)) {
            val tempSDFormat = SimpleDateFormat(format, Locale.getDefault())

            try {
                retValue = tempSDFormat.parse(date)
            } catch (e: ParseException) {
                // conversion failed return null data
            }
        }

        return retValue
    }

    const val MILLISECONDS_OF_ONE_DAY = 24 * 60 * 60 * 1000L

    /**
     * TimeUnit conversion truncates, so only whole days count; a past end time gives zero or a
     * negative value, which the caller clamps.
     */
    private fun calculateDaysRemaining(currentTime: Long, endTime: Long) =
        TimeUnit.DAYS.convert(endTime - currentTime, TimeUnit.MILLISECONDS)

    /**
     * Returns total hours (not modulo 24), minutes within the hour and seconds within the minute;
     * calculateRemainTime removes the whole days from the hours.
     */
    private fun calculateTimeRemaining(currentTime: Long, endTime: Long): Triple<Long, Long, Long> {
        val timeDifference = endTime - currentTime
        val hours = TimeUnit.HOURS
            .convert(timeDifference, TimeUnit.MILLISECONDS)
        val minutes = TimeUnit.MINUTES
            .convert(timeDifference, TimeUnit.MILLISECONDS) % 60
        val seconds = TimeUnit.SECONDS
            .convert(timeDifference, TimeUnit.MILLISECONDS) % 60
        return Triple(hours, minutes, seconds)
    }

    @JvmStatic
    fun getFormattedDate(format: String?, date: Date?): String {
        // A null date yields an empty string instead of null, unlike convertDateToString.
        return date?.let {
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            simpleDateFormat.format(it)
        } ?: run {
            ""
        }
    }

    fun calculateRemainTime(currentTime: Date, endTime: Date): RemainTime {
        val currentTimeInMillis = currentTime.time
        val endTimeInMillis = endTime.time

        // A past end time would give non-positive parts, so every part is clamped at zero while
        // diffInMillis keeps the signed difference.
        val days = max(0, calculateDaysRemaining(currentTimeInMillis, endTimeInMillis))

        val timeOfDays = calculateTimeRemaining(currentTimeInMillis, endTimeInMillis)
        // Subtracts whole days from total hours; a difference of 90,061,000 ms gives 1 day and 25
        // total hours reduced to 1, plus 1 minute and 1 second.
        val hours = max(0, timeOfDays.first - days * 24)
        val minutes = max(0, timeOfDays.second)
        val seconds = max(0, timeOfDays.third)

        return RemainTime(days, hours, minutes, seconds, endTimeInMillis - currentTimeInMillis)
    }

    data class RemainTime(
        val day: Long,
        val hours: Long,
        val minutes: Long,
        val seconds: Long,
        val diffInMillis: Long
    ) {
        /**
         * False once the end time is reached or passed, and in that case all the clamped fields
         * read zero.
         */
        val isRemaining get() = diffInMillis > 0
    }
}
