/*
 * Reports a comment count, which is zero unless an implementer overrides the getter.
 */
package com.ixverel.beautyplastic.compose.component.block

interface CommentCountGettable {
    fun GetCommentCount(): Int = 0
}
