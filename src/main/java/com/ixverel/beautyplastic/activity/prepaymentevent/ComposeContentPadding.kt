/*
 * Wraps the reservation screen's inner content in a Surface using the theme's containerCommon1
 * background, inset by the supplied content padding.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel

@Composable
fun ComposeContentPadding(
    contentPadding: PaddingValues,
    scrollState: ScrollState,
    activity: ReservationActivity, index: Int,
    appReservationData: State<ReservationViewModel.AppReservationData>,
    reservationForm: State<ReservationViewModel.ReservationForm>,
    timeSlots: State<Map<String, Boolean>>
) {
    // Padding comes before background in the modifier chain, so the background fills only the
    // inset area and not the padded margin.
    Surface(
        modifier = Modifier
            .padding(contentPadding)
            .background(MaterialTheme.babiColorScheme.containerCommon1)
    ) {
        // The scroll state, index, activity and State holders are passed through unchanged, so the
        // inner content reads their current values whenever it recomposes.
        ComposeContentInner(scrollState, activity, index, appReservationData, reservationForm, timeSlots)
    }
}
