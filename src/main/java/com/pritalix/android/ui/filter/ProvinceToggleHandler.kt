/*
 * Passes a province string to the view model's toggleAllRegion.
 */
package com.pritalix.android.ui.filter

private class ProvinceToggleHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(province: String) {
        viewModel.toggleAllRegion(province)
    }
}
