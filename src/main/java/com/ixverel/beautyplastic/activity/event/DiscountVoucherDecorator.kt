/*
 * Wraps the discount voucher's detail click handler so each click is first logged through
 * EventTracker and then passed on to the handler that was already set. bindData only forwards to
 * decorate, so both paths install the same wrapper.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class DiscountVoucherDecorator : ModelBinder<DiscountVoucher> {

    override fun bindData(
        data: DiscountVoucher,
        context: Context,
        viewModel: ActionViewModel
    ) {
        decorate(data, viewModel)
    }

    override fun decorate(data: DiscountVoucher, viewModel: ActionViewModel) {
        super.decorate(data, viewModel)

        // The previous handler is captured before the property is reassigned, so the wrapper can
        // chain to it. If it was null, only the tracking call runs.
        data.detailHandler = data.detailHandler.let { originHandler ->
            // Event Tracking
            { item -> EventTracker.trackDiscountVoucherClick()
                originHandler?.invoke(item)
            }
        }
    }
}
