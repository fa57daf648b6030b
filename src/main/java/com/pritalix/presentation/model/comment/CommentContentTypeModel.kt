/*
 * Mirrors the domain comment content types, mapping each constant to its same-named domain value.
 */
package com.pritalix.presentation.model.comment

import com.pritalix.domain.model.comment.CommentContentType

enum class CommentContentTypeModel {
    REVIEW,
    TALK,
    EVENT_ASK_MEMO;

    fun toDomain(): CommentContentType {
        return when (this) {
            REVIEW -> CommentContentType.REVIEW
            TALK -> CommentContentType.TALK
            EVENT_ASK_MEMO -> CommentContentType.EVENT_ASK_MEMO
        }
    }
    
    companion object {
        fun fromValue(value: String): CommentContentTypeModel {
            // valueOf needs the exact, case-sensitive constant name; any other string throws
            // IllegalArgumentException.
            return valueOf(value)
        }
    }
}
