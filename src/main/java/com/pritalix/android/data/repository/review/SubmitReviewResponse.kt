/*
 * Holds the result of submitting a review, including reward points, scheme strings and event
 * counts.
 */
package com.pritalix.android.data.repository.review

/**
 * The last four fields default to null, so it can be built without them.
 */
data class SubmitReviewResponse(
    val reviewId: Int?,
    val scheme: String?,
    val pointReward: Int,
    val brazeScheme: String?,
    val eventReviewCount: Int?,
    val eventFcfsReviewPoint: Int? = null,
    val eventFcfsReviewStatus: Int? = null,
    val fcfsReviewBrazeScheme: String? = null,
    val fcfsReviewAmplitudeScheme: String? = null,
)
