/*
 * Says whether replying is allowed and what runs on reply; by default replies are off and the
 * handler does nothing.
 */
package com.ixverel.beautyplastic.compose.component.block

interface CommentReplyGettable {
    fun GetReplyable(): Boolean = false
    fun GetReplyHandler(): () -> Unit = {}
}
