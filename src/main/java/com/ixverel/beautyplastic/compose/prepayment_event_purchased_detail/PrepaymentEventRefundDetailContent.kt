/*
 * Exposes the refund-detail view model and its observed state as a no-argument composable that
 * renders Content with a push callback.
 */
package com.ixverel.beautyplastic.compose.prepayment_event_purchased_detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventRefundDetailViewModel

internal class PrepaymentEventRefundDetailContent(
    private val model: PrepaymentEventRefundDetailViewModel,
    private val state: State<PrepaymentEventRefundDetailViewModel.UiState>,
) : @Composable () -> Unit {
    /**
     * state.value is read inside the composable, so state updates recompose it.
     */
    @Composable
    override operator fun invoke() = Content(
        state.value,
        PrepaymentEventRefundDetailPushAction(model),
    )
}
