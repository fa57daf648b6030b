/*
 * Reports whether points were earned; point_amount is nullable, so it may be absent.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class PointsEarnResponse(
    @SerializedName("is_earned") val isEarned: Boolean,
    @SerializedName("point_amount") val pointAmount: Int?
)
