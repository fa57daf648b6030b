/*
 * Payment button callback that refreshes the activity's event first. It then sends two tracking
 * events: the payment CTA click and a prepayment button click tagged with the label.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class PaymentButtonAction(
    private val activity: PrepaymentEventDetailActivity,
    private val label: String,
) : () -> Unit {

    override fun invoke() {
        activity.refreshEvent()
        EventTracker.shared.apply {
            sendPrepaymentDetailPaymentCtaButtonClick()
            sendClickPrepaymentButton(label)
        }
    }
}
