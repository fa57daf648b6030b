/*
 * Holds the event, breakaway contact and mission banner title read from JSON by Gson, using each
 * SerializedName as the key. Every constructor parameter has a default, nested types included, so
 * a response that omits a key leaves that field null or, for preferred times, an empty list.
 */
package com.ixverel.beautyplastic.model.content.event

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import java.util.Date

data class EventAskBreakaway(
    @SerializedName("event")
    val event: Event? = null,
    @SerializedName("breakaway")
    val breakaway: Breakaway? = null,
    @SerializedName("mission_banner")
    val missionBanner: MissionBanner? = null
): Model() {
    data class MissionBanner(
        @SerializedName("title")
        val title: String? = null
    )
    data class Breakaway(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("atime")
        val availableTime: Int? = null,
        @SerializedName("reservation")
        val reservation: Reservation? = null,
    )

    data class Reservation(
        @SerializedName("preferred_times")
        val preferredTimes: List<Date> = emptyList()
    )
}
