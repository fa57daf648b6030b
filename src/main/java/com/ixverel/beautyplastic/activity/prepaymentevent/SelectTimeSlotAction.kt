/*
 * Binds one time-slot entry and selects its key as the reservation time when invoked.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

class SelectTimeSlotAction(private val viewModel: ReservationViewModel, private val entry: Map.Entry<String, Boolean>) : () -> Unit {
    override fun invoke() {
        // Only the key is passed, and the entry's Boolean value is not read here.
        viewModel.selectTime(entry.key)
    }
}
