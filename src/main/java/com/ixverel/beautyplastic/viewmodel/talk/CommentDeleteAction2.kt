/*
 * Function object that calls runDeleteView on whichever comment it is invoked with.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.content.comment.Comment

object CommentDeleteAction2 : (Comment) -> Unit {
    override fun invoke(deleteComment: Comment) {
        deleteComment.runDeleteView()
    }
}
