/*
 * Passes each user-name string it receives to the reservation view model's setUserName.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

class SetUserNameAction(private val viewModel: ReservationViewModel) : (String) -> Unit {

    override fun invoke(v: String) {
        viewModel.setUserName(v)
    }
}
