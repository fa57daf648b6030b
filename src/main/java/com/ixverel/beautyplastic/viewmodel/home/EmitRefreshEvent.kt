/*
 * Emits position 0 into the view model's positionFlow; emit may suspend.
 */
package com.ixverel.beautyplastic.viewmodel.home

private suspend fun emitRefreshEvent(viewModel: CategoryClusterViewModel) {
    viewModel.positionFlow.emit(0)
}
