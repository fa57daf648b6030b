/*
 * Holds an eligibility flag with a point amount that may be null.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class PointsEligibilityResponse(
    @SerializedName("is_eligible")
    val isEligible: Boolean,
    @SerializedName("point_amount")
    val pointAmount: Int?
)
