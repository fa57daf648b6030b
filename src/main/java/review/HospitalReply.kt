package review

/** 병원 답글 */
data class HospitalReply(
    val text: String,
    val createdAt: String?,
)
