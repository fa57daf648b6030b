/*
 * Plain value holder for the details of a newly created review, such as doctor, hospital, price,
 * categories, rating and coupon book, which is passed to EventTrackerBridge.sendCreateReview. Only
 * isPhoto and isEventPaymentReview are required, and every other field may be null.
 */
package com.pritalix.android.data.user_tracking.babitracker

data class CreateReviewTrackingData(
    val reviewId: Int?,
    val eventId: String?,
    val doctorId: String?,
    val hospitalId: String?,
    val hospitalName: String?,
    val price: String?,
    val surgeryDate: String?,
    val imageCount: Int?,
    val worrySmallCategory: List<String>?,
    val mainCategory: List<String>?,
    val midCategory: List<String>?,
    val rating: Int?,
    val location: String?,
    val type: String?,
    val isPhoto: Boolean,
    val reviewCount: Int?,
    val isEventPaymentReview: Boolean,
    val couponBookId: String?,
    val couponBookName: String?,
)
