/*
 * Optional comment count for a model, defaulting to 0.
 */
package com.pritalix.android.data

interface CommentCountGettable : Gettable {
    fun GetCommentCount(): Int = 0
}
