/*
 * Review summary for comparison; numeric fields default to zero and text or scheme fields to null.
 */
package com.ixverel.beautyplastic.model.content.event

data class ComparisonReview(
    val id: String? = null,
    val text: String? = null,
    val reviewScore: Float = 0f,
    val totalReviewCount: Int = 0,
    val eventReviewScheme: String? = null,
    val reviewDetailScheme: String? = null
)
