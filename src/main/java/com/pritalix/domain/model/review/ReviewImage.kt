package com.pritalix.domain.model.review

import review.CommentInput

/**
 * Only imageUrl and surgeryType lack defaults; both must be given, even if null.
 */
data class ReviewImage(
    val id: String? = null,
    val imageUrl: String?,
    val smallImageUrl: String? = null,
    val scheme: String? = null,
    val surgeryType: SurgeryType?,

    val order: Int? = null,

    val isMain: Boolean = false,
) : CommentInput {
    /**
     * 시술 전 사진인지, 시술 후 사진인지 구분 지은 Enum
     * */
    enum class SurgeryType {
        BEFORE, // 시술 전
        AFTER,  // 시술 후
    }
}
