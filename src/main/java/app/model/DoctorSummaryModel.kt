package app.model

import common.ContentItem

/**
 * 베스트 리뷰에 표시될 닥터 요약
 */
data class DoctorSummaryModel(
    val id: String,
    val name: String?,
    val position: String?,
    val profilePhoto: String?,
    val scheme: String?,
    val hospitalName: String?,
    val hospitalScheme: String?,
    val ratingScore: Float?,
    val reviewCount: Int,
) : ContentItem
