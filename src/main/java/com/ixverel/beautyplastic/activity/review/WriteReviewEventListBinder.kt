/*
 * Wires an Asked item's two handlers to a WriteReviewEventListViewModel so that either one selects
 * that item; only the two-argument bind does this.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.viewmodel.review.WriteReviewEventListViewModel

class WriteReviewEventListBinder internal constructor(): DataBinder<Asked> {

    override fun bind(
        data: Asked,
        viewModel: ViewModel
    ) {
        super.bind(data, viewModel)

        // The cast throws ClassCastException for any other view model type.
        with((viewModel as WriteReviewEventListViewModel)) {
            data.apply {
                // Inside apply, this@with names the view model, not data.
                detailHandler = {
                    this@with.selectEvent(data)
                }
                writeDetailHandler = {
                    this@with.selectEvent(data)
                }
            }
        }
    }

    /**
     * Empty, so this overload sets no handlers.
     */
    override fun bind(data: Asked, context: Context, viewModel: ViewModel) {

    }
}
