package com.ixverel.beautyplastic.viewmodel.comment

import com.ixverel.beautyplastic.helper.SessionHelper

enum class CommentSort(
    val order: String,
) {
    ASC(order = "asc"),
    DESC(order = "desc"),
    ;

    companion object {
        /**
         * Only TalkPost uses the session's stored sort. Other types, and a null stored value, fall
         * back to ASC.
         */
        fun resolveSort(postType: PostType): CommentSort {
            return when (postType) {
                is PostType.TalkPost -> SessionHelper.commentSort ?: defaultSort()
                else -> defaultSort()
            }
        }

        private fun defaultSort(): CommentSort = ASC

        /**
         * A null or unknown order returns null.
         */
        fun findByOrder(order: String?): CommentSort? {
            return entries.find { it.order == order }
        }
    }
}
