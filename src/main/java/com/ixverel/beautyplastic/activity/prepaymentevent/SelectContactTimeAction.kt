/*
 * Fixes a contact-time index at construction and passes it to setContactTime when invoked.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

class SelectContactTimeAction(private val viewModel: ReservationViewModel, private val index: Int) : () -> Unit {

    override fun invoke() {
        viewModel.setContactTime(index)
    }
}
