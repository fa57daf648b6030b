/*
 * Function object forwarding a chosen list of reservation dates to
 * PaymentViewModel.updateReservationSelectedTimes, usable wherever a (List<Date>) -> Unit callback
 * is expected.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import java.util.Date

internal class ReservationSelectedTimesUpdater(
    private val viewModel: PaymentViewModel
) : (List<Date>) -> Unit {
    override fun invoke(dates: List<Date>) {
        updateSelectedTimes(dates)
    }

    fun updateSelectedTimes(dates: List<Date>) {
        this.viewModel.updateReservationSelectedTimes(dates)
    }
}
