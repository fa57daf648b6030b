/*
 * Builds the reservation screen's top navigation bar as a composable: a titled item with a close
 * icon on the left.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

internal class ReservationCloseBarContent(private val model: ReservationViewModel, private val activity: ReservationActivity) {
    @Composable
    operator fun invoke() {
        // Tapping exit only opens the cancel popup; the activity finishes only if the user
        // confirms it.
        NavigationBarItemComponent(
            navTitle = stringResource(R.string.button_prepayment_event_reservation),
            onExit = ShowCancelPopupFromBarAction(model, activity),
            left = R.drawable.ic_nav_close,
        )
    }
}
