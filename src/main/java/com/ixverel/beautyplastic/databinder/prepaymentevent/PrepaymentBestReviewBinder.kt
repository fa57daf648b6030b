/*
 * Attaches tap and like callbacks to a best-review item so the view only has to invoke them. The
 * overload that takes a Context opens schemes through SchemeHandler, while the overload without
 * one hands them to the view model's push. Both overloads send likes to likeAfterVerified. The
 * review's handlers are set only when prepaymentReview is non-null.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentBestReview
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PrepaymentBestReviewBinder: DataBinder<PrepaymentBestReview> {
    override fun bind(data: PrepaymentBestReview, context: Context, viewModel: ActionViewModel) {
        // When the context is not a BaseActivity, the safe cast passes null as the activity
        // argument.
        data.detailHandler = {
            SchemeHandler.handleScheme(context as? BaseActivity, it.scheme)
        }
        // No activity is passed here, and a null image yields a null scheme.
        data.prepaymentReview?.onClickImageDetailHandler = { image ->
            SchemeHandler.handleScheme(scheme = image?.scheme)
        }

        data.prepaymentReview?.likeHandler = { data1 ->
            viewModel.likeAfterVerified(data1)
        }
    }

    /**
     * Without a Context, navigation is handed to the view model rather than SchemeHandler.
     */
    override fun bind(data: PrepaymentBestReview, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.push(it.scheme)
        }
        data.prepaymentReview?.onClickImageDetailHandler = { image ->
            viewModel.push(image?.scheme)
        }
        data.prepaymentReview?.likeHandler = { data1 ->
            viewModel.likeAfterVerified(data1)
        }
    }
}
