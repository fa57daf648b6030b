package app.model

import common.ContentItem

/**
 * 경량 이벤트 카드 모델.
 */
data class EventSummaryModel(
    val id: String,
    val name: String?,
    val scheme: String?,
    val image: String?,
    val price: Int?,
    val discountPrice: Int?,
    val isLive: Boolean,
    val service: String?,
    val ratingScore: Float?,
    val reviewCount: Int,
) : ContentItem
