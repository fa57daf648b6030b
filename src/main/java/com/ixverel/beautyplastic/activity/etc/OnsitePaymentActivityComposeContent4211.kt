/*
 * Handler for a changed cost that stores the new payment cost in the UI state, with a check
 * against the model's maximum.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.viewmodel.etc.OnsitePaymentViewModel

internal class OnsitePaymentActivityComposeContent4211(
    private val model: OnsitePaymentViewModel,
    private val previousCost: Long,
    private val state: OnsitePaymentViewModel.UiState,
) : Function1<Long, Unit> {
    override fun invoke(cost: Long) {
        // If the check is true for the previous cost, the new cost is stored only when the check
        // is false for it. Otherwise any cost is stored, so the first cost that trips the check
        // still gets in.
        if (model.isInValidPaymentCostMax(previousCost)) {
            if (!model.isInValidPaymentCostMax(cost)) {
                model.updateUiState(state.copy(paymentCost = cost))
            }
        } else {
            model.updateUiState(state.copy(paymentCost = cost))
        }
    }
}
