/*
 * Holds one calendar day with its weekday index and flags, and maps the index to a one-character
 * weekday label.
 */
package com.ixverel.beautyplastic.compose.component.item

private data class ReservationCalendarDay(val year:Int, val month:Int, val day:Int, val calendarDayOfWeek: Int, val isToday:Boolean, val isSelectable:Boolean) {

	/**
	 * calendarDayOfWeek 는 {Calendar.DAY_OF_WEEK} index 값 (1 = 일요일)
	 */
	fun getDayOfWeekLabel() = when (calendarDayOfWeek) {
		1-> "일"
		2-> "월"
		3-> "화"
		4-> "수"
		5-> "목"
		6-> "금"
		7-> "토"
		else -> ""
	}
}
