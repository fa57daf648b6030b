/*
 * Function object that forwards a tap to the view model's submit method.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

internal class SubmitReservationAction(private val receiver: ReservationViewModel) : () -> Unit {
    override fun invoke() = receiver.submit()
}
