/*
 * Contract for the comment input box. It exposes a flow of the input state and sets that state up
 * from a model. It can switch the state to replying to a comment, clear a mention or reset
 * commenting, and it checks a draft of text and an optional image, returning a Boolean.
 */
package com.ixverel.beautyplastic.delegate.action

import android.content.Context
import android.net.Uri

import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputState
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment

import kotlinx.coroutines.flow.Flow

interface CommentInputStateDelegate {
    val commentInputState: Flow<CommentInputState>
    fun initCommentInputState(model: Model?)
    fun replying(comment: Comment)
    fun clearMention()
    fun resetCommenting()
    fun validateComment(
        context: Context,
        text: String,
        image: Uri?,
        onSuccessUserVerified: () -> Unit
    ): Boolean
}
