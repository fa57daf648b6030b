package review

/** 병원 요약 */
data class HospitalSummary(
    val id: String,
    val name: String,
    val region: String?,
    val image: String?,
    val scheme: String?,
    val isLive: Boolean,
    val ratingScore: Float?,
    val reviewCount: Int,
)
