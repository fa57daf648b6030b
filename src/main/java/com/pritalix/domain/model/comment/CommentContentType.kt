package com.pritalix.domain.model.comment

/**
 * 댓글 콘텐츠 유형
 *
 * 댓글이 작성되는 대상의 종류를 나타냅니다.
 * */
enum class CommentContentType {
    /**
     * Declaration order sets ordinal, so reordering changes ordinal and compareTo results.
     */
    REVIEW,
    TALK,
    EVENT_ASK_MEMO,
}
