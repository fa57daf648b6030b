/*
 * Function object that runs a given comment's runDeleteView when invoked with it.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.content.comment.Comment

object CommentDeleteAction1 : (Comment) -> Unit {
    override fun invoke(deleteComment: Comment) {
        deleteComment.runDeleteView()
    }
}
