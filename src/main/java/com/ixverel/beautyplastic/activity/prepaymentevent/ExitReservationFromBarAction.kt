/*
 * Finishes the reservation activity; the bar's cancel popup confirms with it.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal class ExitReservationFromBarAction(private val activity: ReservationActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
