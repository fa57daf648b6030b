/*
 * Forwards a region back action to the view model's navigateRegionBack.
 */
package com.pritalix.android.ui.filter

private class RegionBackHandler(private val viewModel: FilterBottomSheetViewModel) {
    fun onRegionBack() {
        viewModel.navigateRegionBack()
    }
}
