/*
 * Carries one asked-review record, with every field nullable except isOfflinePromotion, which
 * defaults to false.
 */
package com.ixverel.beautyplastic.model.content.review

import com.ixverel.beautyplastic.model.content.user.AskType

/**
 * All thirteen parameters have defaults, so a no-argument constructor exists, and data-class
 * equality compares every field.
 */
data class AskedReviewModel(
    val type: String? = null,
    val askType: AskType? = null,
    val eventId: String? = null,
    val askId: String? = null,
    val hospitalId: String? = null,
    val doctorId: String? = null,
    val name: String? = null,
    val hospitalName: String? = null,
    val askedAt: String? = null,
    val region: String? = null,
    val image: String? = null,
    val price: Int? = null,
    val isOfflinePromotion: Boolean = false
)
