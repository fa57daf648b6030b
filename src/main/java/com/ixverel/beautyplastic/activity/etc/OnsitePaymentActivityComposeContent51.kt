/*
 * Coroutine body that logs a single view event for the on-site payment amount page. It waits until
 * the UI state carries a non-empty hospital name.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.etc.OnsitePaymentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

internal class OnsitePaymentActivityComposeContent51(
    private val model: OnsitePaymentViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // filter skips states whose name is still empty, and take(1) stops collecting after the
        // first match. The view is therefore sent at most once per run, and collection stays
        // suspended while no name arrives.
        model.uiState.filter { it.hospitalName.length > 0 }.take(1).collect(object : FlowCollector<OnsitePaymentViewModel.UiState> {
            override suspend fun emit(value: OnsitePaymentViewModel.UiState) {
                EventTracker.shared.sendOnsitePaymentEnterAmountPage("view", value.hospitalName)
            }
        })
    }
}
