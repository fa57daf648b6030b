/*
 * Callback that opens the activity's event question screen, then logs a prepayment button click
 * tagged with the given label.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class AskButtonAction(
    private val activity: PrepaymentEventDetailActivity,
    private val label: String,
) : () -> Unit {

    override fun invoke() {
        activity.goToEventAsk()
        EventTracker.shared.sendClickPrepaymentButton(label)
    }
}
