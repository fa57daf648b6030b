/*
 * Dials phone numbers requested by the reservation view model by passing each one to
 * RedirectHelper.goActionDial.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

suspend fun collectPhoneCalls(viewModel: ReservationViewModel, activity: ReservationActivity) {
    // Each emitted value triggers one dial action against the given activity.
    viewModel.phoneCall.collect { phone ->
        RedirectHelper.goActionDial(activity, phone)
    }
}
