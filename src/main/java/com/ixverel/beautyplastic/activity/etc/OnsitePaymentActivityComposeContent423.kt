/*
 * Click handler for the amount page. It first logs a click event with the hospital name, then
 * redirects to the on-site prepayment event payment flow.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.etc.OnsitePaymentViewModel

internal class OnsitePaymentActivityComposeContent423(
    private val state: OnsitePaymentViewModel.UiState,
    private val activity: OnsitePaymentActivity,
    private val model: OnsitePaymentViewModel,
    private val voucher: DiscountVoucher?,
) : Function0<Unit> {
    override fun invoke() {
        EventTracker.shared.sendOnsitePaymentEnterAmountPage("click", state.hospitalName)
        // The event id falls back to -1 when the model has none. The Long cost is narrowed with
        // toInt. The voucher id is null when no voucher was given.
        RedirectHelper.goPrepaymentEventPaymentOnsite(
            activity,
            model.onsitePaymentEventId ?: -1,
            state.paymentCost.toInt(),
            voucher?.id,
        )
    }
}
