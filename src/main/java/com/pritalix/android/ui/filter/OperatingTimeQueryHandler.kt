/*
 * Forwards a chosen operating time string to the view model's operating time selection.
 */
package com.pritalix.android.ui.filter

private class OperatingTimeQueryHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(operatingTime: String) {
        viewModel.selectOperatingTime(operatingTime)
    }
}
