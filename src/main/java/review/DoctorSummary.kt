package review

/** 의사 요약 */
data class DoctorSummary(
    val id: String,
    val name: String?,
    val position: String?,
    val profilePhoto: String?,
    val scheme: String?,
    val hospitalName: String?,
    val hospitalScheme: String?,
    val ratingScore: Float?,
    val reviewCount: Int,
)
