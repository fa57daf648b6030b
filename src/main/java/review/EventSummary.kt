package review

/** 이벤트 요약 */
data class EventSummary(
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
)
