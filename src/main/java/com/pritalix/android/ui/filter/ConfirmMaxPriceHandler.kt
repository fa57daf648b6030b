/*
 * Lets the filter UI confirm the entered maximum price through the view model.
 */
package com.pritalix.android.ui.filter

private class ConfirmMaxPriceHandler(private val viewModel: FilterBottomSheetViewModel) {
    fun onConfirmMaxPrice() {
        viewModel.confirmMaxPrice()
    }
}
