package com.pritalix.domain.model.comment

/**
 * 정렬 타입
 *
 * 댓글 목록 정렬 방식
 * */
enum class CommentSort(val key: String) {
    /**
     * The sort direction string is carried by key, not by the constant name.
     */
    ASC("asc"),
    DESC("desc")
}
