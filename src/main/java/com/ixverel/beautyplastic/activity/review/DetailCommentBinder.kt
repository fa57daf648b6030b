/*
 * Installs tap callbacks on each Comment so that taps act on the activity's ReviewDetailViewModel.
 * bind ignores its context and delegates to bindData. bindData runs the base binder's binding
 * first and then sets the handlers. The view model is read once per bind and captured by both
 * handlers, so if it is null at that moment the handlers do nothing.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel

class DetailCommentBinder(private val activity: ReviewDetailActivity): app.ui.comment.CommentBinder() {
    override fun bindData(model: Comment, actionViewModel: ActionViewModel) {
        super.bindData(model, actionViewModel)

        val viewModel = activity.viewModel

        // The detail handler clears isReportBlind only when the model it receives is a Comment,
        // and then passes that model to replaceInList.
        model.detailHandler = { onDetailClicked(viewModel, it) }
        model.replyHandler = { onReplyClicked(viewModel, it) }
    }

    override fun bind(model: Comment, context: Context, actionViewModel: ActionViewModel) {
        bindData(model, actionViewModel)
    }

    private fun onDetailClicked(viewModel: ReviewDetailViewModel?, model: Model) {
        (model as? Comment)?.isReportBlind = false
        viewModel?.replaceInList(model)
    }

    private fun onReplyClicked(viewModel: ReviewDetailViewModel?, model: Comment) {
        // The user id is null when either wUser or its user is missing, and it is passed on
        // unchanged as the reply target.
        val userId = model.wUser?.user?.id
        viewModel?.setReplyTarget(userId, model)
        viewModel?.focusOnComment()
    }
}
