/*
 * Sealed set of post kinds. Each carries an id and a mutable scheme that defaults to empty.
 * CommentSort.resolveSort branches on this type and reads the session's stored sort only for
 * TalkPost.
 */
package com.ixverel.beautyplastic.viewmodel.comment

sealed interface PostType {
    val id: String
    var scheme: String

    /**
     * Only TalkPost has the secret flag.
     */
    data class TalkPost(
        override val id: String,
        override var scheme: String = "",
        val isSecretEnabled: Boolean = false
    ) : PostType

    data class CommentPost(
        override val id: String,
        override var scheme: String = ""
    ) : PostType

    data class ReviewPost(
        override val id: String,
        override var scheme: String = ""
    ) : PostType

    data class EventAskMemoPost(
        override val id: String,
        override var scheme: String = ""
    ) : PostType
}
