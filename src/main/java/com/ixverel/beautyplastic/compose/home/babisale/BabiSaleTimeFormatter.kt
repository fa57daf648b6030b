/*
 * Turns sale times, amounts and deadlines into display strings. Countdowns split milliseconds into
 * zero-padded hour, minute and second parts. Open times join a day word (today, tomorrow or day of
 * month) with an AM/PM hour, and the day distance is measured from ServerClock.currentTime.
 * Amounts and deadlines delegate to FormatUtils and DateUtils.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import android.content.Context
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object BabiSaleTimeFormatter {

    // ===== timer =====
    fun formatCountdown(remainMs: Long): List<String> =
        remainMs.coerceAtLeast(0L).let { total ->
            val s = total / 1000
            // Hours are not capped at 24, so 90,061,000 ms gives 90061 s and ["25", "01", "01"];
            // negative input is clamped to zero first and gives ["00", "00", "00"].
            listOf(s / 3600, (s % 3600) / 60, s % 60)
                .map { "%02d".format(it) }
        }

    // ===== open timer 날짜 포맷팅 =====
    fun formatOpenTime(context: Context, openAt: Date): String {
        val diffDays = daysUntil(openAt)
        // Past dates give a negative diffDays and fall into the else branch, so they show the day
        // of month just like dates two or more days ahead.
        val dayPart = when (diffDays) {
            0L -> context.getString(R.string.timesale_card_today)
            1L -> context.getString(R.string.timesale_card_tomorrow)
            else -> {
                val day = toCalendar(openAt).get(Calendar.DAY_OF_MONTH)
                context.getString(R.string.timesale_opensoon_time_1, day)
            }
        }

        // 오전/오후 포맷
        val cal = toCalendar(openAt)
        // Calendar.HOUR runs 0–11, so midnight and noon both read as 0 and are shown as 12.
        val hour = cal.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        val amPm = if (cal.get(Calendar.AM_PM) == Calendar.AM) {
            context.getString(R.string.screen_timesale_opensoon_text_2, hour)
        } else {
            context.getString(R.string.screen_timesale_opensoon_text_3, hour)
        }
        return "$dayPart $amPm"
    }

    // ===== 카드 라벨 =====
    fun formatAmountLabel(context: Context, amount: Int): String =
        context.getString(R.string.timesale_card_format_price, FormatUtils.formatThousands(amount))


    // 금액
    fun formatAmount(amount: Int): String =
        FormatUtils.formatKoreanUnits(amount)

    // 마감 날짜
    fun formatDeadline(until: Date): String =
        DateUtils.formatDateNullable("yy.MM.dd HH:mm", until) ?: ""

    // 해당 날짜의 00:00:00.000으로 맞춤
    private fun startOfDay(cal: Calendar): Calendar = cal.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun daysUntil(date: Date): Long {
        val today = startOfDay(toCalendar(ServerClock.currentTime))
        val target = startOfDay(toCalendar(date))
        // Both ends are truncated to midnight, so the difference counts calendar days, and rounding
        // absorbs an hour gained or lost to daylight saving.
        return Math.round((target.timeInMillis - today.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble())
    }

    /**
     * Calendar.getInstance uses the default time zone, so day and hour values follow the device
     * setting.
     */
    private fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }
}
