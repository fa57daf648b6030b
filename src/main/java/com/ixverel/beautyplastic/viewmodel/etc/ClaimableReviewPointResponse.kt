/*
 * Gson model for a review-point response. It carries a scheme string, a count of writable reviews,
 * two point totals, a first-come flag and an optional per-event point value.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep null, 0 or false.
 */
internal data class ClaimableReviewPointResponse(
        @SerializedName("scheme")
        val scheme: String? = null,

        @SerializedName("writable_review_count")
        val writableReviewCount: Int = 0,

        @SerializedName("total_review_mission_point")
        val totalReviewMissionPoint: Int = 0,

        @SerializedName("total_event_fcfs_review_point")
        val totalEventFcfsReviewPoint: Int = 0,

        @SerializedName("fcfs_review_target")
        val fcfsReviewTarget: Boolean = false,

        @SerializedName("event_fcfs_review_point")
        val eventFcfsReviewPoint: Int? = null
)
