/*
 * Server answer on whether a mission can be taken, with a status and an optional private reason.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.google.gson.annotations.SerializedName

data class MissionAvailability(
    val status: Status,
    private val reason: String? = null
) {
    /**
     * Gson maps the lowercase JSON values to these constants; for example, "progress" becomes
     * PROGRESS.
     */
    enum class Status {
        @SerializedName("available") AVAILABLE,
        @SerializedName("unavailable") UNAVAILABLE,
        @SerializedName("progress") PROGRESS,
        @SerializedName("completed") COMPLETED
    }
}
