/*
 * Passes the result carried by a Submit event to the onSubmit callback; Submit is the only event
 * branch handled.
 */
package com.pritalix.android.ui.filter

private suspend fun handleSubmitEvent(event: FilterBottomSheetViewModel.Event, onSubmit: (FilterResult) -> Unit) {
    when (event) {
        is FilterBottomSheetViewModel.Event.Submit -> onSubmit(event.result)
    }
}
