/*
 * Binds a Review on the detail screen by setting its delete, comment and comment-click handlers
 * and by following its comment count. A delete finishes the activity. The comment action logs a
 * tracking event and asks the keyboard to show for the focused view. A comment click calls refresh
 * on the view model. Each new count goes to removeHeaderCount. bindData calls bind with the
 * activity as the context.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class ReviewBinder(private val activity: ReviewDetailActivity): ModelBinder<Review> {
    override fun bind(
        data: Review,
        context: Context,
        actionViewModel: ActionViewModel,
    ) {
        // This is read once here, so every closure below keeps this instance even if the
        // activity's view model changes later.
        val viewModel = activity.viewModel

        data.deleteHandler = { model -> finishOnDelete(model) }
        data.commentHandler = { model -> showCommentInput(model) }
        // The subscription lasts until the activity's DESTROY event, which releases the closure
        // holding the view model and the activity.
        data.commentCountVariable
            .asObservable()
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { count -> onCommentCountChanged(viewModel, count) }
        data.setCommentClickHandler { reloadReviews(viewModel) }
    }

    override fun bindData(data: Review, actionViewModel: ActionViewModel) {
        bind(data, activity, actionViewModel)
    }

    private fun finishOnDelete(model: Model) {
        activity.finish()
    }

    private fun showCommentInput(post: Post) {
        EventTracker.trackCommentClick()

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activity.currentFocus, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun onCommentCountChanged(model: ReviewDetailViewModel?, count: Int?) {
        // The count is forced to non-null before it is passed on.
        model?.removeHeaderCount(count!!)
    }

    private fun reloadReviews(model: ReviewDetailViewModel?) {
        model?.refresh()
    }
}
