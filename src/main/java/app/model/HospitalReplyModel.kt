package app.model

/**
 * 병원 답글 모델.
 */
data class HospitalReplyModel(
    val text: String,
    val createdAt: String?,
)
