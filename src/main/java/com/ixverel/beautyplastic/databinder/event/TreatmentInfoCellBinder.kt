/*
 * Makes a treatment info cell open its detail page and report a compare-price detail view. The
 * handler reads the treatment's hospital, event, region and price fields when it runs, not when it
 * is bound, so later changes to the data show up in the report.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.event.TreatmentInfo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class TreatmentInfoCellBinder : DataBinder<TreatmentInfo> {
    override fun bind(data: TreatmentInfo, context: Context, viewModel: ActionViewModel) {
        // This body is a copy of the context-free overload rather than a call to it, so any change
        // must be made in both.
        data.detailHandler = {
            viewModel.push(data.scheme)
            EventTracker.shared.sendViewComparePriceDetail(
                data.hospitalName,
                data.hospitalId,
                data.eventId,
                data.eventName,
                data.region,
                data.price,
                data.discountedPrice
            )
        }
    }

    /**
     * Navigation comes before tracking, and the seven tracking arguments must keep this order of
     * hospital, event, region and prices.
     */
    override fun bind(data: TreatmentInfo, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.push(data.scheme)
            EventTracker.shared.sendViewComparePriceDetail(
                data.hospitalName,
                data.hospitalId,
                data.eventId,
                data.eventName,
                data.region,
                data.price,
                data.discountedPrice
            )
        }
    }
}
