/*
 * Holds reservation calendar data parsed with Gson and decides whether a given time can be booked.
 * Server fields sit inside the nested Hospital. The interface getters read through Hospital and
 * fall back to an empty blocked list and null open hours when hospital is missing. Selected times
 * and their change callback are Transient, so they are set in code and never parsed.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import java.util.Date

data class ReservationCalendar(
    @SerializedName("hospital")
    val hospital: Hospital? = null,

    // Privacy collection 링크
    @SerializedName("privacy_3rd_url")
    val privacyCollectionUrl: String? = null,

    // Privacy commission 링크
    @SerializedName("privacy_commission")
    val privacyCommissionUrl: String? = null,

    @SerializedName("terms")
    val terms: List<String>? = null,

    @Transient
    val selectedTimes: List<Date> = emptyList(),

    @Transient
    val onSelectedTimesChanged: (List<Date>) -> Unit = {}
) : Model(), ReservationCalendarGettable {

    override val selectedTimesList: List<Date>
        get() = selectedTimes

    override val blockedTimes: List<String>
        get() = hospital?.blockedTimes ?: emptyList()

    override val availableTimes: AvailableTimes?
        get() = hospital?.availableTimes

    override val timesChangedListener: (List<Date>) -> Unit
        get() = onSelectedTimesChanged

    // A time counts as blocked only when its toDateTimeString text exactly equals a server entry,
    // so entries must use the same yyyy-MM-dd HH:mm:00 form.
    fun isBlockedTime(time: Date): Boolean {
        val timeStr = toDateTimeString(time)
        return blockedTimes.contains(timeStr)
    }

    // All three checks must pass; a missing availableTimes makes the result false.
    fun isBookable(time: Date): Boolean =
        isFromTomorrow(time) && availableTimes?.isOpenAt(time) == true && !isBlockedTime(time)

    data class Hospital(
        @SerializedName("tel")
        val tel: String? = null,

        // 예약 가능 시간
        @SerializedName("available_times")
        val availableTimes: AvailableTimes? = null,

        // 막힌 시간
        @SerializedName("blocked_times")
        val blockedTimes: List<String>? = null
    )
}
