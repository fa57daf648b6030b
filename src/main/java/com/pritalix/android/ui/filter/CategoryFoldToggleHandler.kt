/*
 * Passes a section name and its folded flag straight to the view model's category fold toggle.
 */
package com.pritalix.android.ui.filter

private class CategoryFoldToggleHandler(private val viewModel: FilterBottomSheetViewModel) {
    fun onCategoryFoldToggle(section: String, isFolded: Boolean) {
        viewModel.toggleCategoryFold(section, isFolded)
    }
}
