/*
 * Holds weekday opening hours plus one lunch break, read from JSON by Gson, and answers two
 * questions: whether the place is open at a moment, and which 30-minute slots a weekday offers
 * before or after noon. Each query finds the day's hours through getHoursForDay, turns "HH:mm"
 * text into minutes since midnight with parseTime, and tests each candidate minute with
 * isSlotWithinHours, so open checks and slot lists follow the same rules. A day that is missing,
 * marked off or has unreadable times yields no openings, and the single lunch break applies to
 * every day.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

data class AvailableTimes(
    @SerializedName("monday") private val monday: DayBusinessHours? = null,
    @SerializedName("tuesday") private val tuesday: DayBusinessHours? = null,
    @SerializedName("wednesday") private val wednesday: DayBusinessHours? = null,
    @SerializedName("thursday") private val thursday: DayBusinessHours? = null,
    @SerializedName("friday") private val friday: DayBusinessHours? = null,
    @SerializedName("saturday") private val saturday: DayBusinessHours? = null,
    @SerializedName("sunday") private val sunday: DayBusinessHours? = null,
    @SerializedName("lunch_break") private val lunchBreak: LunchBreak? = null
) {
    /**
     * 요일별 운영 시간 반환
     * @param calendarDayOfWeek Calendar.DAY_OF_WEEK (1=일요일, 2=월요일 ... 7=토요일)
     */
    fun getHoursForDay(calendarDayOfWeek: Int): DayBusinessHours? {
        // Maps Calendar.DAY_OF_WEEK constants to fields; any value outside these seven gives null,
        // which callers treat as closed.
        return when (calendarDayOfWeek) {
            Calendar.MONDAY -> monday
            Calendar.TUESDAY -> tuesday
            Calendar.WEDNESDAY -> wednesday
            Calendar.THURSDAY -> thursday
            Calendar.FRIDAY -> friday
            Calendar.SATURDAY -> saturday
            Calendar.SUNDAY -> sunday
            else -> null
        }
    }

    fun isOpenAt(time: Date): Boolean {
        // Calendar.getInstance uses the default time zone, so the weekday and hour are read in the
        // device's zone.
        val cal = Calendar.getInstance().also { it.time = time }
        val dayHours = getHoursForDay(cal.get(Calendar.DAY_OF_WEEK))
            ?.takeUnless { it.isOff } ?: return false

        val openMin = parseTime(dayHours.from) ?: return false
        val closeMin = parseTime(dayHours.to) ?: return false
        // For example, 14:00 gives 840. The time must also sit on a 30-minute boundary and leave a
        // full slot before closing, so 14:05 fails the boundary check.
        val nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)

        return isSlotWithinHours(
            slot = nowMin,
            open = openMin,
            close = closeMin,
            lunchStart = parseTime(lunchBreak?.from),
            lunchEnd = parseTime(lunchBreak?.to)
        )
    }

    /**
     * 주간(월~일) 중 한 타임이라도 (오전+오후) 예약 가능한 날이 있는지 체크한다.
     */
    fun hasAnyAvailability(): Boolean {
        // Calendar.MONDAY ~ Calendar.SUNDAY
        val days = intArrayOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
            Calendar.SUNDAY
        )
        // Stops at the first day that has any morning or afternoon slot.
        for (day in days) {
            if (hasAnySlots(day)) return true
        }
        return false
    }

    private fun hasAnySlots(calendarDayOfWeek: Int): Boolean =
        getAvailableSlots(calendarDayOfWeek, isAm = true).isNotEmpty() ||
            getAvailableSlots(calendarDayOfWeek, isAm = false).isNotEmpty()

    /**
     * 해당 요일의 예약 가능한 시간 문자열 목록 반환 (12:00 기준 오전/오후 필터링)
     * @param calendarDayOfWeek Calendar.DAY_OF_WEEK (1=일요일, 2=월요일 ... 7=토요일)
     * @param isAm true이면 오전(12:00 이전), false이면 오후(12:00 이후) 시간만 반환
     */
    fun getAvailableSlots(calendarDayOfWeek: Int, isAm: Boolean): List<String> {
        val dayHours = getHoursForDay(calendarDayOfWeek)
            ?.takeUnless { it.isOff } ?: return emptyList()

        val openMin = parseTime(dayHours.from) ?: return emptyList()
        val closeMin = parseTime(dayHours.to) ?: return emptyList()
        val lunchStart = parseTime(lunchBreak?.from)
        val lunchEnd = parseTime(lunchBreak?.to)

        val slots = mutableListOf<String>()
        var cur = alignToSlot(openMin)
        // Only slots that end by closing are generated. For example, with hours 09:10–11:00, the
        // start 550 is aligned to 570, giving 09:30, 10:00 and 10:30.
        while (cur + SLOT_INTERVAL_MINUTES <= closeMin) {
            val slot = cur
            // A slot starting at 12:00 counts as afternoon, while 11:30 counts as morning.
            val isPast = slot < NOON_MINUTE // 12:00 = 720분

            // This mostly removes slots that overlap lunch. For example, lunch 12:00–13:00 drops
            // 12:00 and 12:30 but keeps 11:30 and 13:00.
            if (isPast == isAm && isSlotWithinHours(slot, openMin, closeMin, lunchStart, lunchEnd)) {
                slots.add(formatMinutesOfDay(slot))
            }
            cur += SLOT_INTERVAL_MINUTES
        }
        return slots
    }

    companion object {
        private const val SLOT_INTERVAL_MINUTES = 30
        private const val NOON_MINUTE = 12 * 60 // 720

        /**
         * "HH:mm" as minutes since midnight, e.g. "09:30" gives 570. Null or unreadable text gives
         * null.
         */
        private fun parseTime(time: String?): Int? {
            // Only the first two colon-separated parts are read, so "09:30:00" also gives 570.
            val parts = time?.trim()?.split(":") ?: return null
            if (parts.size < 2) return null
            val hour = parts[0].toIntOrNull() ?: return null
            val minute = parts[1].toIntOrNull() ?: return null
            return hour * 60 + minute
        }

        /**
         * Minutes since midnight as "HH:mm", e.g. 570 gives "09:30".
         */
        private fun formatMinutesOfDay(minutes: Int): String =
            String.format("%02d:%02d", minutes / 60, minutes % 60)

        private fun alignToSlot(minute: Int): Int {
            val mod = minute % SLOT_INTERVAL_MINUTES
            // Rounds up to the next 30-minute mark: 550 (09:10) gives 570, and 540 stays 540.
            return if (mod == 0) minute else minute + (SLOT_INTERVAL_MINUTES - mod)
        }

        private fun isSlotWithinHours(
            slot: Int,
            open: Int,
            close: Int,
            lunchStart: Int?,
            lunchEnd: Int?
        ): Boolean {
            if (slot % SLOT_INTERVAL_MINUTES != 0) return false
            // A slot must start at or after opening and end no later than closing.
            if (slot < open || slot + SLOT_INTERVAL_MINUTES > close) return false
            if (lunchStart != null && lunchEnd != null) {
                // This is a half-open overlap test, so a slot that only touches lunch at either
                // edge is kept. If either lunch bound is missing or unreadable, no lunch is
                // applied.
                if (slot < lunchEnd && slot + SLOT_INTERVAL_MINUTES > lunchStart) return false
            }
            return true
        }
    }
}
