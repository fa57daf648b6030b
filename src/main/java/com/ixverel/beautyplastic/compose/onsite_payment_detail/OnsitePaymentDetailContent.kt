/*
 * Turns the view model and its observed UI state into a no-argument composable that callers can
 * host as plain screen content.
 */
package com.ixverel.beautyplastic.compose.onsite_payment_detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.OnsitePaymentDetailViewModel

internal class OnsitePaymentDetailContent(
    private val model: OnsitePaymentDetailViewModel,
    private val state: State<OnsitePaymentDetailViewModel.UiState>,
) : @Composable () -> Unit {
    /**
     * Reading state.value here ties recomposition to state changes.
     */
    @Composable
    override operator fun invoke() = Content(
        state.value,
        OnsitePaymentDetailPushAction(model),
    )
}
