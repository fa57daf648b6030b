/*
 * Formats, parses and measures dates for display. Most helpers build a new SimpleDateFormat in the
 * default locale on each call rather than sharing one. getRemainTime splits the gap between two
 * dates into countdown parts that never go negative. The relative-time helpers turn elapsed
 * seconds into short Korean labels such as "just now" or "3 minutes ago" and switch to a calendar
 * date once the gap passes a day limit.
 */
package com.ixverel.beautyplastic.utils

import android.text.TextUtils
import android.text.format.DateFormat
import com.ixverel.beautyplastic.Global
import app.resources3.ResourceIds2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    @JvmStatic
    fun formatDate(format: String?, date: Date?): String {
        // A null date yields an empty string instead of null.
        return date?.let { SimpleDateFormat(format, Locale.getDefault()).format(it) }.orEmpty()
    }

    
    /**
     * TimeUnit.convert truncates toward zero, so a 36-hour gap gives 1 day and a gap of minus 36
     * hours gives -1.
     */
    private fun daysBetween(currentTime: Long, endTime: Long) =
        TimeUnit.DAYS.convert((endTime - currentTime), TimeUnit.MILLISECONDS)


    const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L

    /**
     * hours is the total hour count, not hours within a day; minutes and seconds are remainders,
     * and Kotlin % keeps the dividend's sign, so a negative gap gives negative parts.
     */
    private fun timeParts(currentTime: Long, endTime: Long): Triple<Long, Long, Long> {
        val diff = endTime - currentTime
        val hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
        val minutes = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS) % 60
        val seconds = TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS) % 60
        return Triple(hours, minutes, seconds)
    }

    

    data class RemainTime(
        val day: Long,
        val hours: Long,
        val minutes: Long,
        val seconds: Long,
        val diffInMillis: Long
    ) {
        /**
         * True only when the end lies strictly after the current time; the parts are clamped to
         * zero, so this is the one field that shows an overdue end.
         */
        val hasRemaining: Boolean get() = diffInMillis > 0
        val days: Long get() = day
        val hourPart: Long get() = hours
        val minutePart: Long get() = minutes
        val secondPart: Long get() = seconds
    }

    /**
     * Example: a gap of 93,784,000 ms gives 1 day, 26 total hours reduced to 2, 3 minutes and 4
     * seconds. When the end is earlier, every part clamps to 0 while diffInMillis stays negative.
     */
    fun getRemainTime(currentTime: Date, endTime: Date): RemainTime {
        val currentMillis = currentTime.time
        val endMillis = endTime.time
        val rawDays = maxOf(0L, daysBetween(currentMillis, endMillis))
        val (rawHours, rawMinutes, rawSeconds) = timeParts(currentMillis, endMillis)
        val adjustedHours =
            maxOf(0L, rawHours - rawDays * 24)
        val clampedMinutes = maxOf(0L, rawMinutes)
        val clampedSeconds = maxOf(0L, rawSeconds)
        val diffMillis = endMillis - currentMillis
        return RemainTime(
            day = rawDays,
            hours = adjustedHours,
            minutes = clampedMinutes,
            seconds = clampedSeconds,
            diffInMillis = diffMillis
        )
    }

    

    /**
     * Unlike formatDate, a null date yields null.
     */
    fun formatDateNullable(format: String?, date: Date?): String? {
        return date?.let { SimpleDateFormat(format, Locale.getDefault()).format(it) }
    }

    /**
     * Returns null for a null or empty string and for text the pattern cannot parse.
     */
    fun parseDate(format: String?, date: String?): Date? {
        if (!TextUtils.isEmpty(date)) {
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            return try {
                simpleDateFormat.parse(date)
            } catch (e: ParseException) {
                null
            }
        }
        return null
    }

    /**
     * Any exception, including an invalid pattern, is printed and turned into null.
     */
    fun reformatDate(inputDate: String, inputFormat: String, outputFormat: String): String? {
        return try {
            val parsedDate = SimpleDateFormat(inputFormat, Locale.getDefault()).parse(inputDate)
            val outputDateFormat = SimpleDateFormat(outputFormat, Locale.getDefault())
            if (parsedDate != null) outputDateFormat.format(parsedDate) else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun formatDateTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)

    /**
     * timeDiff is in whole seconds; a future time gives a negative diff and falls into the "just
     * now" branch. The day branch is inclusive: exactly 7 days (or 14 with twoWeeksAgo) still
     * reads as days ago, and 8 days becomes a yy.MM.dd date.
     */
    fun toRelativeTime(timeInMillis: Long, twoWeeksAgo: Boolean = false): String {
        val timeDiff = (Date().time - timeInMillis) / 1000
        return when {
            timeDiff < 10L -> "방금전"
            timeDiff < 60L -> "${timeDiff}초전"
            timeDiff < 60 * 60 -> "${timeDiff / 60}분전"
            timeDiff < 24 * 60 * 60 -> "${timeDiff / 3600}시간 전"
            timeDiff <= 86400 * (if (twoWeeksAgo) 14 else 7) -> "${timeDiff / 86400}일전"
            else -> formatEpoch("yy.MM.dd", timeInMillis / 1000)
        }
    }

    /**
     * Expects the same pattern formatDateTime writes. Unlike toRelativeTime, 10 seconds still
     * counts as "just now" and the date fallback starts at 5 days; text that fails to parse is
     * returned unchanged.
     */
    fun relativeTimeFromString(createdAt: String): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val createdDate = sdf.parse(createdAt)
            createdDate?.let {
                val now = Date()
                val diffInSeconds = (now.time - createdDate.time) / 1000
                when {
                    diffInSeconds <= 10 -> "방금 전"
                    diffInSeconds < TimeUnit.MINUTES.toSeconds(1) -> "${diffInSeconds}초 전"
                    diffInSeconds < TimeUnit.HOURS.toSeconds(1) -> "${TimeUnit.SECONDS.toMinutes(
                        diffInSeconds
                    )}분 전"

                    diffInSeconds < TimeUnit.DAYS.toSeconds(1) -> "${TimeUnit.SECONDS.toHours(
                        diffInSeconds
                    )}시간 전"

                    diffInSeconds < TimeUnit.DAYS.toSeconds(5) -> "${TimeUnit.SECONDS.toDays(
                        diffInSeconds
                    )}일 전"

                    else -> SimpleDateFormat("yy-MM-dd", Locale.getDefault()).format(createdDate)
                }
            } ?: createdAt
        } catch (e: Exception) {
            createdAt
        }
    }

    // time is given in seconds
    fun formatEpoch(format: String?, time: Long): String {
        // Calendar.getInstance uses the default time zone, so the output follows the device zone.
        val calendar = Calendar.getInstance(Locale.getDefault()).apply {
            timeInMillis = time * 1000
        }
        return DateFormat.format(format, calendar).toString()
    }

    fun formatLocalizedDate(date: Date?): String {
        return SimpleDateFormat(Global.instance.getString(ResourceIds2.localized_date_pattern), Locale.getDefault()).format(date)
    }

    fun formatYear(date: Date?): String = SimpleDateFormat("yyyy", Locale.getDefault()).format(date)

    fun formatDotDate(time: Long): String = formatEpoch("yyyy.MM.dd", time)

    /**
     * The long is formatted as an epoch instant, so only minute and second of the hour show:
     * 3,725,000 ms gives "02:05" in a zone with a whole-hour offset.
     */
    fun formatMinuteSecond(time: Long): String = SimpleDateFormat("mm:ss", Locale.getDefault()).format(time)

    /**
     * Integer division drops the sub-second remainder.
     */
    fun formatMillisDuration(mills: Long): String = formatHms(mills / 1000)

    /**
     * Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
     */
    fun formatHms(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, secs)
    }

}
