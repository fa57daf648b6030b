/*
 * Prefills the reservation phone number from the session when it is invoked.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

class FillPhoneNumberFromSession(private val viewModel: ReservationViewModel) : () -> Unit {

    override fun invoke() {
        // A null session phone number leaves the view model's phone number unchanged.
        SessionHelper.userPhoneNumber?.let {
            viewModel.setPhoneNumber(it)
        }
    }
}
