/*
 * Passes the minimum price text unchanged to the view model's update.
 */
package com.pritalix.android.ui.filter

private class MinPriceInputHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(price: String) {
        viewModel.updateMinPrice(price)
    }
}
