/*
 * Like the cancel popup action but wired to the bar variants: confirm finishes the activity
 * through ExitReservationFromBarAction, dismiss runs NoOpBarAction.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

internal class ShowCancelPopupFromBarAction(
    private val model: ReservationViewModel,
    private val activity: ReservationActivity,
) : () -> Unit {
    override fun invoke() = model.showCancelPopup(
        onConfirm = ExitReservationFromBarAction(activity),
        onDismiss = NoOpBarAction,
    )
}
