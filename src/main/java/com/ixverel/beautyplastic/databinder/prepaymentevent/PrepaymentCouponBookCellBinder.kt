package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentCouponBook
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class PrepaymentCouponBookCellBinder : DataBinder<PrepaymentCouponBook> {
    /**
     * disposableActivity is assigned only for an RxAppCompatActivity context; any other context
     * leaves it unchanged.
     */
    override fun bind(data: PrepaymentCouponBook, context: Context, viewModel: ViewModel) {
        (context as? RxAppCompatActivity)?.let { data.disposableActivity = it }
        // Inside run, scheme is the cast item's own. A non-coupon argument makes the handler do
        // nothing.
        data.detailHandler = {
            (it as? PrepaymentCouponBook)?.run {
                SchemeHandler.handleScheme(scheme = scheme)
            }

        }
    }

    override fun bind(data: PrepaymentCouponBook, viewModel: ViewModel) {
        data.detailHandler = {
            (it as? PrepaymentCouponBook)?.run {
                viewModel.push(scheme)
            }
        }
    }
}
