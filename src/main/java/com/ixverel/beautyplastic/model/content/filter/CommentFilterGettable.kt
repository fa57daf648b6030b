/*
 * Lets a filter row read its count text and sort mode, and build sort actions. The count text
 * defaults to empty.
 */
package com.ixverel.beautyplastic.model.content.filter

import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import common.Action2

interface CommentFilterGettable {

    fun GetCommentCount(): String = ""

    val sortMode: CommentSort
    fun sortAction(sort: CommentSort): Action2
}
