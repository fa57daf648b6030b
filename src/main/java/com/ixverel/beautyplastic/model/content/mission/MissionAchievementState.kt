/*
 * Achievement states as Gson reads them; the JSON value "fail" maps to FAILURE.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.google.gson.annotations.SerializedName

enum class MissionAchievementState {
    @SerializedName("initial") INITIAL,
    @SerializedName("complete") COMPLETE,
    @SerializedName("fail") FAILURE
}
