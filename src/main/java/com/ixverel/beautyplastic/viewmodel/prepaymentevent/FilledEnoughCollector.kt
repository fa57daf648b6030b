/*
 * Adapts a Boolean collector so each reservation form received is turned into the view model's
 * isFilledEnough result and forwarded in arrival order.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import kotlinx.coroutines.flow.FlowCollector

internal class FilledEnoughCollector(private val collector: FlowCollector<Boolean>, private val model: ReservationViewModel) : FlowCollector<ReservationViewModel.ReservationForm> {
    override suspend fun emit(value: ReservationViewModel.ReservationForm) {
        this.collector.emit(
                value = this.model.isFilledEnough(value)
        )
    }
}
