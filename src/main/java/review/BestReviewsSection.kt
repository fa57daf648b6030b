package review

/** 베스트 리뷰 섹션 */
data class BestReviewsSection(
    val type: String?,
    val title: String?,
    val scheme: String?,
    val items: List<BestReviewItem>,
)
