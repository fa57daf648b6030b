/*
 * Turns a stream of reservation forms into a cold Boolean stream; no work happens until collect is
 * called.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilledEnoughFlow(private val source: Flow<ReservationViewModel.ReservationForm>, private val model: ReservationViewModel) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect re-collects the source, and FilledEnoughCollector maps every emitted form
        // to model.isFilledEnough(form).
        this.source.collect(
                collector = FilledEnoughCollector(collector, this.model)
        )
    }
}
