/*
 * On invoke, asks the view model to show the cancel popup, finishing the activity on confirm and
 * doing nothing on dismiss.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

internal class ShowCancelPopupAction(
    private val model: ReservationViewModel,
    private val activity: ReservationActivity,
) : () -> Unit {
    override fun invoke() = model.showCancelPopup(
        onConfirm = ExitReservationAction(activity),
        onDismiss = NoOpAction,
    )
}
