/*
 * Forwards a region string to the view model's region toggle.
 */
package com.pritalix.android.ui.filter

private class RegionToggleHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(region: String) {
        viewModel.toggleRegion(region)
    }
}
