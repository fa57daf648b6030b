/*
 * Reserve button callback that redirects to the in-app reservation flow for the view model's
 * current event, using the compose view's context. It then logs the click, labelled with the
 * reservation button's string resource.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView

internal class ReserveButtonAction(
    private val activity: PrepaymentEventDetailActivity,
    private val view: BabiThemeComposeView,
) : () -> Unit {

    override fun invoke() {
        // When the view model or its event is null, nothing runs: there is no redirect and no
        // tracking.
        activity.viewModel?.prepaymentEvent?.let {
            RedirectHelper.goAppReservation(view.context, it)
            EventTracker.shared.sendClickPrepaymentButton(
                activity.getString(R.string.button_prepayment_event_reservation),
            )
        }
    }
}
