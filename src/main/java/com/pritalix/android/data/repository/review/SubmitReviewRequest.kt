/*
 * Holds the inputs of one review submission as a data class: target ids, price, date, rating,
 * text, category lists, comments, coupon fields and before and after images.
 */
package com.pritalix.android.data.repository.review

import android.net.Uri

/**
 * The List<*> fields accept lists of any element type, so readers get Any? elements and must check
 * or cast them before use.
 */
data class SubmitReviewRequest(
    val eventId: String?,
    val askId: String?,
    val askType: Int?,
    val doctorId: String?,
    val price: String,
    val date: String,
    val rating: Int,
    val text: String,
    val concerns: List<*>,
    val mainCategory: Int?,
    val categoryDepth2: List<*>,
    val categoryDepth3: List<*>,
    val categoryDepth4: List<*>,
    val reviewTags: List<*>?,
    val concernComment: String?,
    val prosComment: String?,
    val consComment: String?,
    val selectedReasonComment: String?,
    val couponBookId: String?,
    val couponBookName: String?,
    val hackleVariation: String?,
    val isTargetFcfsReviewReward: Boolean,
    val beforeImages: List<*>,
    val afterImages: List<*>,
    val mainImageUri: Uri?,
    val isBeforeMainImage: Boolean,
)
