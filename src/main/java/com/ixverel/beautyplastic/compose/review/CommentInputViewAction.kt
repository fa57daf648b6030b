/*
 * Bundles the comment-input callbacks, each defaulting to a no-op so callers supply only the ones
 * they handle.
 */
package com.ixverel.beautyplastic.compose.review

import android.net.Uri

data class CommentInputViewAction(
    val initCommentMode: () -> Unit = {},
    val showSecretCommentNoticePopup: () -> Unit = {},
    val postCommentWithImage: (comment: String, imageUrl: Uri, isSecret: Boolean) -> Unit = { _, _, _ -> }
)
