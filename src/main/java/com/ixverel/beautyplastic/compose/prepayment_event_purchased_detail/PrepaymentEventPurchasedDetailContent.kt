/*
 * Binds the view model and its UI state into a no-argument composable, giving Content the current
 * state and a push callback.
 */
package com.ixverel.beautyplastic.compose.prepayment_event_purchased_detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventPurchasedDetailViewModel

internal class PrepaymentEventPurchasedDetailContent(
    private val model: PrepaymentEventPurchasedDetailViewModel,
    private val state: State<PrepaymentEventPurchasedDetailViewModel.UiState>,
) : @Composable () -> Unit {
    /**
     * The push action is rebuilt each recomposition and holds no state.
     */
    @Composable
    override operator fun invoke() = Content(
        state.value,
        PrepaymentEventPurchasedDetailPushAction(model),
    )
}
