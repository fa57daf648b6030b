/*
 * Links a CouponBook to the review coupon book list: after the default binding, bind stores a
 * handler under launch_review_scheme that passes the book to selectCouponBook. handleAction is
 * empty.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.review.WriteReviewCouponBookListViewModel

internal class CouponBookLaunchHandler : ModelBinder<CouponBook> {
    override fun handleAction(
        data: CouponBook,
        context: Context,
        viewModel: ActionViewModel,
    ) {

    }

    /**
     * The cast throws ClassCastException for any view model other than
     * WriteReviewCouponBookListViewModel.
     */
    override fun bind(data: CouponBook, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // Smart-casts viewModel for the handler below
        viewModel as WriteReviewCouponBookListViewModel
        data.handlers["launch_review_scheme"] = {
            viewModel.selectCouponBook(data)
        }
    }

}
