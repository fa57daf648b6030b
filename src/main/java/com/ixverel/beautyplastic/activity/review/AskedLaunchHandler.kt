/*
 * Links an Asked item to the review event list: bind runs the default ModelBinder binding, then
 * points both of the item's detail handlers at selectEvent for that item. handleAction does
 * nothing.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.review.WriteReviewEventListViewModel

class AskedLaunchHandler : ModelBinder<Asked> {
    override fun handleAction(
        data: Asked,
        context: Context,
        viewModel: ActionViewModel,
    ) {

    }

    /**
     * The cast throws ClassCastException for any view model other than
     * WriteReviewEventListViewModel.
     */
    override fun bind(data: Asked, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // Smart-casts viewModel for the handlers below
        viewModel as WriteReviewEventListViewModel
        data.detailHandler = {
            viewModel.selectEvent(data)
        }
        data.writeDetailHandler = {
            viewModel.selectEvent(data)
        }
    }

}
