package com.pritalix.presentation.model.comment

/**
 * 댓글 정렬 방식 모델
 */
enum class CommentSortModel {
    /**
     * A when over this enum must cover both orders, since there is no default.
     */
    ASC,
    DESC
}
