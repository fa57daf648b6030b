/*
 * Shared date formatters for reservation screens: Korean-locale patterns for user-facing text and
 * one locale-independent pattern for request parameters.
 */
package com.ixverel.beautyplastic.model.content.reservation

import java.text.SimpleDateFormat
import java.util.Locale

object ReservationDateFormat {
    val appointment: SimpleDateFormat = SimpleDateFormat("yyyy. MM. dd (E) HH:mm", Locale.KOREA)
    val listCellAppointment: SimpleDateFormat = SimpleDateFormat("yyyy.MM.dd(E) a h:mm", Locale.KOREA)
    val applied = SimpleDateFormat("yyyy.MM.dd", Locale.KOREA)
    val calendarChip = SimpleDateFormat("M월 d일(E) HH:mm", Locale.KOREA) // Calendar 칩임
    /**
     * Locale.ROOT keeps the weekday and digits out of this pattern, so the output does not change
     * with the device language.
     */
    val serverParam = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
}
