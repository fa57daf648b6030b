/*
 * Defines the intents a comment screen can send, each a singleton with a fixed type string: paging
 * and refresh actions, then input actions for submitting, cancelling a reply and clearing a
 * mention.
 */
package com.pritalix.presentation.viewmodel.comment

import common.ViewIntent

sealed class CommentInputAction(
    val type: String
) : ViewIntent {
    data object Load : CommentInputAction(type = "LOAD")
    data object LoadPrevious : CommentInputAction(type = "LOAD_PREV")
    data object LoadMore : CommentInputAction(type = "LOAD_MORE")
    data object Refresh : CommentInputAction(type = "REFRESH")

    data object SubmitInput : CommentInputAction(type = "INPUT_SUBMIT")
    data object CancelReply : CommentInputAction(type = "INPUT_REPLY_CANCEL")
    data object ClearMention : CommentInputAction(type = "INPUT_MENTION_CLEAR")
}
