/*
 * Holds the content a snack bar shows and turns its string duration into a number, with a fallback
 * when it is missing or unreadable.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model

data class SnackBar(
    val pointColor: String?,
    val iconImage: String?,
    val title: String?,
    val text: String?,
    @SerializedName("duration")
    val _duration: String?,
    val amplitudeScheme: String?,
    val brazeScheme: String?,

    val missionType: Int? = null
) : Model() {
    /**
     * A null or non-numeric value, such as "2s", gives DEFAULT_DISMISS_DURATION (2000).
     */
    val duration: Long
        get() = _duration?.toLongOrNull() ?: DEFAULT_DISMISS_DURATION
}
