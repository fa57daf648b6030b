/*
 * Groups the comment-input callbacks, and each defaults to a no-op so callers pass only the
 * handlers they need.
 */
package com.ixverel.beautyplastic.compose.talk

import android.net.Uri
import com.ixverel.beautyplastic.model.content.comment.Comment

data class CommentInputViewAction(
    val showSecretCommentNoticePopup: () -> Unit = { },
    val postCommentWithImage: (Comment?, String, Uri, Boolean?) -> Unit = { _, _, _, _ -> },
)
