package com.pritalix.android.data.repository.review

/**
 * Only isSensitive is always present. message and popupTitle may be null.
 */
data class CheckCategoriesResponse(
    /**
     * 민감한 카테고리 여부
     */
    val isSensitive: Boolean,

    val message: String?,

    /**
     * 팝업에 표시할 타이틀
     */
    val popupTitle: String?,
)
