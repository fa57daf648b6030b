package app.model

import common.ContentItem

/**
 * 경량 병원 카드 모델.
 */
data class HospitalSummaryModel(
    val id: String,
    val name: String,
    val region: String?,
    val image: String?,
    val scheme: String?,
    val isLive: Boolean,
    val ratingScore: Float?,
    val reviewCount: Int,
) : ContentItem
