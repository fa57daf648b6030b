/*
 * Finishes the reservation activity when invoked as a no-argument function.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal class ExitReservationAction(private val activity: ReservationActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
