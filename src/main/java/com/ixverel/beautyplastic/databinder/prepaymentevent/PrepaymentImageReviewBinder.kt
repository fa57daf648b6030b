/*
 * Makes a PrepaymentImageReview click open the clicked model's scheme. It goes straight through
 * SchemeHandler when a context is given, or through the view model's push otherwise.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PrepaymentImageReviewBinder : DataBinder<PrepaymentImageReview> {
    override fun bind(data: PrepaymentImageReview, context: Context, viewModel: ActionViewModel) {
        data.apply {
            // When the context is not a BaseActivity, null is passed as the activity argument.
            detailHandler = { model ->
                SchemeHandler.handleScheme(context as? BaseActivity,scheme = model.scheme)
            }
        }
    }

    override fun bind(data: PrepaymentImageReview, viewModel: ActionViewModel) {
        data.apply {
            // The scheme comes from the clicked model argument, not from data.
            detailHandler = { model ->
                viewModel.push(model.scheme)
            }
        }
    }
}
