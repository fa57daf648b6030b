/*
 * Forwards a category item string to the view model, which toggles that item.
 */
package com.pritalix.android.ui.filter

private class CategoryItemToggleHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(item: String) {
        viewModel.toggleCategoryItem(item)
    }
}
