/*
 * Lets the filter UI confirm the entered minimum price through the view model.
 */
package com.pritalix.android.ui.filter

private class ConfirmMinPriceHandler(private val viewModel: FilterBottomSheetViewModel) {
    fun onConfirmMinPrice() {
        viewModel.confirmMinPrice()
    }
}
