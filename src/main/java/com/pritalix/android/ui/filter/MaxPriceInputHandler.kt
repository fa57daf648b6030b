/*
 * Passes the maximum price text unchanged to the view model's update.
 */
package com.pritalix.android.ui.filter

private class MaxPriceInputHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(price: String) {
        viewModel.updateMaxPrice(price)
    }
}
