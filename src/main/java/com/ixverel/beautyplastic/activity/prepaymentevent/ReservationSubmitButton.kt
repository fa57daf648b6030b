/*
 * Draws the full-width, 52dp-tall bottom button that submits the reservation form. Its enabled
 * flag is read from the passed State on each composition, so a change to that state recomposes the
 * button. Taps go through SubmitReservationAction to the view model's submit.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

internal class ReservationSubmitButton(private val model: ReservationViewModel, private val state: State<Boolean>) {
    @Composable
    operator fun invoke() {
        // A new action is created on each composition; it holds only the model, so every instance
        // calls the same submit.
        BottomButtonUnitComponent(
            onClick = SubmitReservationAction(model),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(52.dp),
            buttonLabelText = stringResource(R.string.reservation_complete_button_text),
            isButtonEnabled = state.value,
            colorType = ButtonColorType.PLASTIC_SURGERY,
        )
    }
}
