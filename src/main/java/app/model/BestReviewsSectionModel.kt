package app.model

import common.ContentItem

/**
 * 베스트 리뷰 섹션
 */
data class BestReviewsSectionModel(
    val type: String?,
    val title: String?,
    val scheme: String?,
    val headerScheme: String?,
    val items: List<BestReviewItemModel>,
) : ContentItem
