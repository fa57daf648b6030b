/*
 * Passes each phone-number string it receives to the reservation view model's setPhoneNumber.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

class SetPhoneNumberAction(private val viewModel: ReservationViewModel) : (String) -> Unit {

    override fun invoke(v: String) {
        viewModel.setPhoneNumber(v)
    }
}
