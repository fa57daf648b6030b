/*
 * Hours for one weekday as "HH:mm" strings, read from JSON by Gson; the off and night flags
 * default to false.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.google.gson.annotations.SerializedName

data class DayBusinessHours(
    @SerializedName("from") val from: String? = null,
    @SerializedName("to") val to: String? = null,
    @SerializedName("is_off") val isOff: Boolean = false,
    @SerializedName("is_night") val isNight: Boolean = false
)
