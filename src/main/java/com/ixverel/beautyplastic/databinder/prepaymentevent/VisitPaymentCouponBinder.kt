/*
 * Makes a VisitPaymentCoupon tap open the scheme of its first item's "data" entry and log that
 * entry's prepayment event id with EventTracker. The context path opens the scheme through
 * SchemeHandler, and the view-model path navigates through ActionViewModel. In both paths the id
 * is tracked after the scheme is opened.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.VisitPaymentCoupon
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder
import app.sideeffect3.navigateScheme

class VisitPaymentCouponBinder : ModelBinder<VisitPaymentCoupon> {

    override fun bindWithContext(data: VisitPaymentCoupon, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            openCouponScheme(context, data, it)
        }
    }

    override fun bindWithViewModel(data: VisitPaymentCoupon, viewModel: ActionViewModel) {
        data.detailHandler = {
            navigateCoupon(viewModel, data, it)
        }
    }

    // The reservation is stored under the "data" key of the first item.
    private fun openCouponScheme(context: Context, model: VisitPaymentCoupon, it: Model) {
        // If items is empty or the first item has no "data" entry, both the scheme and the tracked
        // id are null. A Context that is not an Activity is passed as null.
        SchemeHandler.handleScheme(context as? Activity, model.items.firstOrNull()?.get("data")?.scheme)
        EventTracker.trackEventId(model.items.firstOrNull()?.get("data")?.prepaymentEventId)
    }

    private fun navigateCoupon(viewModel: ActionViewModel, model: VisitPaymentCoupon, it: Model) {
        viewModel.navigateScheme(model.items.firstOrNull()?.get("data")?.scheme)
        EventTracker.trackEventId(model.items.firstOrNull()?.get("data")?.prepaymentEventId)
    }
}
