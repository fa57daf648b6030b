/*
 * Declares the calls for sending tracking events. Each of the four UBL calls takes a UblNavigation
 * plus optional object and extra strings that default to null. A review-creation event is built
 * from CreateReviewTrackingData, while Braze and Amplitude events are identified only by a scheme
 * string.
 */
package com.pritalix.android.data.user_tracking.babitracker

/**
 * UBL, Braze, Amplitude 이벤트와 리뷰 작성 이벤트를 전송하는 브릿지.
 */
interface EventTrackerBridge {
    fun sendUblPageViewEvent(
        ublNavigation: UblNavigation,
        extra: String? = null,
    )

    fun sendUblCreateEvent(
        ublNavigation: UblNavigation,
        objectType: String? = null,
        objectId: String? = null,
        extra: String? = null,
    )

    fun sendUblImpressionEvent(
        ublNavigation: UblNavigation,
        extra: String? = null,
    )

    fun sendUblClickEvent(
        ublNavigation: UblNavigation,
        objectSection: String? = null,
        objectType: String? = null,
        objectId: String? = null,
        extra: String? = null,
    )

    fun sendCreateReview(
        data: CreateReviewTrackingData,
    )

    fun sendBrazeEvent(
        scheme: String,
    )

    fun sendAmplitudeEvent(
        scheme: String,
    )
}
