/*
 * Builds the reservation picker from a fixed list of days taken from ServerClock. The main
 * composable keeps its state in remembered values: the chosen times, the chosen day and the
 * morning or afternoon period. Day cells, period chips and slot chips all edit that state. Each
 * change to the chosen times is sent out as a copy through the gettable's listener, and refusals
 * go through invokeHandler, which reaches the model only when the gettable is a Model. A second
 * overload reuses only the day row with marks supplied by the caller. ReservationDateChip is
 * shared with ReservationSelectedTimeItem.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendarGettable
import com.ixverel.beautyplastic.model.content.hospital.formatDateTime
import com.ixverel.beautyplastic.model.content.hospital.isFromTomorrow
import com.ixverel.beautyplastic.utils.ServerClock
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import java.util.Calendar
import java.util.Date

/** How many days, from today, the calendar offers. */
private const val RESERVATION_CALENDAR_DAYS = 14

/**
 * The reservation calendar of a hospital: a row of the coming days, the morning and afternoon
 * slots of the chosen day, and the chosen times as chips. A tap on a slot adds or removes it and
 * hands the new list to [ReservationCalendarGettable.timesChangedListener]; an unavailable day, a
 * blocked time or one time too many runs the model's matching handler instead.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReservationCalendarItem(gettable: ReservationCalendarGettable) {
    // Remembered without a key, so the fourteen days stay those of the first composition, even if
    // the screen stays open past midnight.
    val days = remember { reservationCalendarDays() }
    // Seeded from the gettable's list and reseeded only when a different gettable instance
    // arrives. Changes to selectedTimesList on the same instance are not picked up; after seeding,
    // taps edit this local list and report it outward.
    val selectedTimes = remember(gettable) { mutableStateListOf(*gettable.selectedTimesList.toTypedArray()) }
    // Keyed on the open times, not the calendar: each pick hands a new calendar, and the picked day stays.
    val selectedDay = remember(gettable.availableTimes) { mutableStateOf(days.firstOrNull { isDayOpen(gettable, it) }) }
    // Not keyed, so it starts on AM and keeps its value when the gettable or its available times
    // change.
    val period = remember { mutableStateOf(ReservationDayPeriod.AM) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // isEnabled only colours the label, so every tap reaches onDayClick. That is where a
        // closed day is turned into the unavailable-date handler instead of a selection.
        ReservationDayRow(
            days = days,
            isMarked = { day -> selectedDay.value?.let { isSameDay(it, day) } == true },
            isEnabled = { day -> isDayOpen(gettable, day) },
            onDayClick = { day ->
                if (isDayOpen(gettable, day)) selectedDay.value = day
                else gettable.invokeHandler(ReservationCalendarGettable.HANDLER_UNAVAILABLE_DATE)
            },
        )
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip per ReservationDayPeriod constant, in declaration order. Switching the
            // period only changes which slots the grid asks for; selected times from the other
            // half of the day stay in the list.
            ReservationDayPeriod.values().forEach { dayPeriod ->
                ReservationChip(
                    text = stringResource(dayPeriod.labelRes),
                    selected = period.value == dayPeriod,
                    enabled = true,
                    onClick = { period.value = dayPeriod },
                )
            }
        }
        // When none of the fourteen days is open, selectedDay starts null and no slot grid is
        // drawn. The period chips and the selected-times row still show.
        val day = selectedDay.value
        if (day != null) {
            // Slots are looked up by weekday, not by date, so every matching weekday gets the same
            // list. Only blockedTimes makes a particular date differ.
            val calendar = Calendar.getInstance().also { it.time = day }
            // Null availableTimes gives an empty grid. A slot counts as blocked when dateTimeText
            // for this day and time, built with the zero-based MONTH plus one, appears in
            // blockedTimes.
            val slots = gettable.availableTimes
                ?.getAvailableSlots(calendar.get(Calendar.DAY_OF_WEEK), period.value == ReservationDayPeriod.AM)
                .orEmpty()
                .map { time ->
                    ReservationTimeSlot(time, gettable.blockedTimes.contains(dateTimeText(calendar, time)))
                }
            FlowRow(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each slot string becomes a full Date on the chosen day; for example, "14:30"
                // gives 14:30:00.000 on that day. Selection is matched by epoch millis, so the
                // same time on another day never shows as selected.
                slots.forEach { slot ->
                    val time = slotDate(calendar, slot.time)
                    val isSelected = selectedTimes.any { it.time == time.time }
                    // enabled only greys the text and the chip stays clickable, so the blocked
                    // case has to be handled inside onClick.
                    ReservationChip(
                        text = slot.time,
                        selected = isSelected,
                        enabled = !slot.isBlocked,
                        onClick = {
                            when {
                                // Order matters: blocked wins even over a time already selected,
                                // then comes deselection, then the limit check. Because
                                // deselection comes first, a user at the limit can still remove a
                                // time. With maxReservationCount 3 and three times chosen, a
                                // fourth new slot runs the exceeded handler, while tapping one of
                                // the three removes it.
                                slot.isBlocked ->
                                    gettable.invokeHandler(ReservationCalendarGettable.HANDLER_BLOCKED_TIME)
                                isSelected -> {
                                    selectedTimes.removeAll { it.time == time.time }
                                    // toList hands the listener a snapshot, so later edits to the
                                    // state list do not change what it received.
                                    gettable.timesChangedListener(selectedTimes.toList())
                                }
                                selectedTimes.size >= gettable.maxReservationCount ->
                                    gettable.invokeHandler(ReservationCalendarGettable.HANDLER_MAX_RESERVATION_EXCEEDED)
                                else -> {
                                    // New times are appended, so the chip row numbers them in tap
                                    // order, not in time order.
                                    selectedTimes.add(time)
                                    gettable.timesChangedListener(selectedTimes.toList())
                                }
                            }
                        },
                    )
                }
            }
        }
        // Drawn only while at least one time is chosen. Each chip's number is its index plus one.
        if (selectedTimes.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(selectedTimes.size) { index ->
                    val date = selectedTimes[index]
                    // A tap removes the first entry equal to this chip's Date, which carries the
                    // same millis it had when it was added.
                    ReservationDateChip(
                        order = index + 1,
                        date = date,
                        onClick = DateClickAction(
                            onDateClick = { removed ->
                                selectedTimes.remove(removed)
                                gettable.timesChangedListener(selectedTimes.toList())
                            },
                            date = date,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * The row of coming days alone: [markedDays] are highlighted and a tap hands the day (at its
 * start) to [onDayClick].
 */
@Composable
fun ReservationCalendarItem(
    markedDays: List<Date>,
    onDayClick: (Date) -> Unit,
) {
    // This overload keeps no selection state. Marks come only from markedDays, and enabled depends
    // only on isFromTomorrow, not on any hospital slots.
    val days = remember { reservationCalendarDays() }
    // Because enabled only affects colour, onDayClick also receives taps on days that
    // isFromTomorrow rejects.
    ReservationDayRow(
        days = days,
        isMarked = { day -> markedDays.any { isSameDay(it, day) } },
        isEnabled = { day -> isFromTomorrow(day) },
        onDayClick = onDayClick,
    )
}

/**
 * A chosen time, numbered by its order; a tap removes it.
 */
@Composable
internal fun ReservationDateChip(order: Int, date: Date, onClick: () -> Unit) {
    // Calendar.getInstance reads the fields in the device's default time zone and locale.
    val calendar = Calendar.getInstance().also { it.time = date }
    // MONTH is zero-based, hence the plus one. For example, order 2 with a date at 9:05 on the
    // fifth day of month index 0 gives "2. 1/5 09:05".
    val text = "%d. %d/%d %02d:%02d".format(
        order,
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
    )
    // Always drawn as selected, with the cross appended after two spaces.
    ReservationChip(text = "$text  ✕", selected = true, enabled = true, onClick = onClick)
}

/**
 * Shared by both ReservationCalendarItem overloads. The caller decides marking, enabling and what
 * a tap does; the row itself never filters taps.
 */
@Composable
private fun ReservationDayRow(
    days: List<Date>,
    isMarked: (Date) -> Boolean,
    isEnabled: (Date) -> Boolean,
    onDayClick: (Date) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Items are addressed by index without keys. The day list never changes after the first
        // composition, so each position stays the same day.
        items(days.size) { index ->
            val day = days[index]
            val calendar = Calendar.getInstance().also { it.time = day }
            val marked = isMarked(day)
            val enabled = isEnabled(day)
            // A fixed 44dp cell. clickable sits before padding, so the whole rounded cell takes
            // the tap, not only its text.
            Column(
                modifier = Modifier
                    .width(44.dp)
                    .background(
                        if (marked) SemanticColorToken.Content.Primary.default else SemanticColorToken.Background.Neutral.default,
                        RoundedCornerShape(12.dp),
                    )
                    .clickable { onDayClick(day) }
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Marked wins over enabled: a marked cell gets inverse text on the primary
                // background even when it is disabled.
                val color = when {
                    marked -> SemanticColorToken.Content.Neutral.inverse
                    enabled -> SemanticColorToken.Content.Neutral.default
                    else -> SemanticColorToken.Content.Neutral.light
                }
                // The weekday label is on top and the day of the month is below it, both in the
                // same colour.
                Text(text = dayOfWeekLabel(calendar.get(Calendar.DAY_OF_WEEK)), color = color, style = BdsTypography.captionSDefault)
                Text(text = calendar.get(Calendar.DAY_OF_MONTH).toString(), color = color, style = BdsTypography.bodyMStrong)
            }
        }
    }
}

/**
 * selected decides the border and fill and wins over enabled for the text colour. The chip is
 * clickable in every state.
 */
@Composable
private fun ReservationChip(text: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    Text(
        text = text,
        modifier = Modifier
            .border(1.dp, if (selected) SemanticColorToken.Content.Primary.default else SemanticColorToken.Divider.default, shape)
            .background(if (selected) SemanticColorToken.Background.Primary.soft else SemanticColorToken.Background.Neutral.default, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = when {
            selected -> SemanticColorToken.Content.Primary.default
            enabled -> SemanticColorToken.Content.Neutral.default
            else -> SemanticColorToken.Content.Neutral.light
        },
        style = BdsTypography.captionMStrong,
    )
}

/** Today and the following days, each at its start. */
private fun reservationCalendarDays(): List<Date> {
    // The time comes from ServerClock rather than the device clock, and is then cut back to
    // midnight in the default time zone.
    val calendar = Calendar.getInstance()
    calendar.time = ServerClock.getCurrentTime()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    // The lambda runs for indices 0 to 13 in order. Index 0 is today unchanged, and each later
    // index first adds one day; add carries over month and year ends. calendar.time returns a new
    // Date on each call, so entries do not share one object.
    return List(RESERVATION_CALENDAR_DAYS) { index ->
        if (index > 0) calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar.time
    }
}

/** A day can be booked from tomorrow on, when the hospital has a slot on its weekday. */
private fun isDayOpen(gettable: ReservationCalendarGettable, day: Date): Boolean {
    // Days rejected by isFromTomorrow are closed before any slot lookup.
    if (!isFromTomorrow(day)) return false
    val dayOfWeek = Calendar.getInstance().also { it.time = day }.get(Calendar.DAY_OF_WEEK)
    // With no available times at all, every day is closed.
    val times = gettable.availableTimes ?: return false
    // true asks for morning slots and false for afternoon, matching the period == AM argument the
    // grid uses. A day with slots in either half counts as open.
    return times.getAvailableSlots(dayOfWeek, true).isNotEmpty() || times.getAvailableSlots(dayOfWeek, false).isNotEmpty()
}

/**
 * Compares year and day of year in the default time zone and ignores the time, so two Dates at
 * different hours of one day match.
 */
private fun isSameDay(first: Date, second: Date): Boolean {
    val a = Calendar.getInstance().also { it.time = first }
    val b = Calendar.getInstance().also { it.time = second }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

/** "HH:mm" on the given day. */
private fun slotDate(day: Calendar, time: String): Date {
    // Needs at least two numeric parts separated by ':'. A non-number throws
    // NumberFormatException, and text without ':' fails when the second part is taken.
    val (hour, minute) = time.split(":").map { it.toInt() }
    // Cloned because the day calendar is shared by every slot in the grid loop and must keep its
    // own fields.
    val calendar = day.clone() as Calendar
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    // Seconds and milliseconds are zeroed, so one slot always maps to the same epoch millis;
    // selection matching depends on that.
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/** The same text as the hospital's blocked_times entries. */
private fun dateTimeText(day: Calendar, time: String): String =
    formatDateTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), time)

/**
 * Keys are Calendar.DAY_OF_WEEK values from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), one
 * short label each. Any other value gives an empty label.
 */
private fun dayOfWeekLabel(calendarDayOfWeek: Int) = when (calendarDayOfWeek) {
    1 -> "일"
    2 -> "월"
    3 -> "화"
    4 -> "수"
    5 -> "목"
    6 -> "금"
    7 -> "토"
    else -> ""
}

/** Runs the handler the model registered under [which] (see ReservationCalendar.bindHandlers). */
private fun ReservationCalendarGettable.invokeHandler(which: String) {
    (this as? Model)?.invokeHandlerFor(which)
}
