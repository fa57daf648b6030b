/*
 * Extends the shared comment binder so that, after the base binding, comment detail taps go to
 * onItemChanged and reply taps go to setReplyTarget.
 */
package com.ixverel.beautyplastic.activity.comment

import app.ui.comment.CommentBinder as BaseCommentBinder
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import comment3.CommentActions
import delegate.InputStateDelegate

// Wires comment detail and reply handlers when the view model supports both actions.
class CommentBinder : BaseCommentBinder() {
    override fun bind(data: Comment, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // The smart cast from this check lets both lambdas call the interface methods. If either
        // interface is missing, the comment keeps whatever handlers it already had.
        if (viewModel is CommentActions && viewModel is InputStateDelegate) {
            data.detailHandler = { comment -> viewModel.onItemChanged(comment) }
            data.replyHandler = { reply -> viewModel.setReplyTarget(reply) }
        }
    }
}
