/*
 * Wraps the voucher total-price model's detail click so that each tap is logged as a
 * discount-voucher click before control passes to the handler the model held before binding.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class DiscountVoucherPriceHandler : ModelBinder<DiscountVoucherTotalDiscountPrice> {
    override fun bindWithContext(
        data: DiscountVoucherTotalDiscountPrice,
        context: Context,
        viewModel: ActionViewModel
    ) {
        bind(data, viewModel)
    }

    override fun bind(
        data: DiscountVoucherTotalDiscountPrice,
        viewModel: ActionViewModel
    ) {
        super.bind(data, viewModel)

        // The earlier handler is captured first so the new lambda can still delegate to it; when
        // the earlier handler is null, only the tracking runs.
        val detailClick = data.detailHandler
        data.detailHandler = { model ->
            EventTracker.instance.trackDiscountVoucherClick()
            detailClick?.invoke(model)
        }
    }
}
