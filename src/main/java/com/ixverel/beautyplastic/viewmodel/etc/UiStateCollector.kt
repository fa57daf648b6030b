/*
 * Turns each UiState it receives into a refresh call on the view model. The callbacks set its
 * boolState to true and to false.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(private val model: HotRisingComposeViewModel) :
    FlowCollector<HotRisingComposeViewModel.UiState> {
    override suspend fun emit(value: HotRisingComposeViewModel.UiState) {
        // The emitted value is ignored. Only the fact that a state arrived triggers the refresh.
        model.refresh({ this.showLoadingState() }, { this.hideLoadingState() })
    }

    private fun showLoadingState() {
        model.boolState.value = true
    }

    private fun hideLoadingState() {
        model.boolState.value = false
    }
}
