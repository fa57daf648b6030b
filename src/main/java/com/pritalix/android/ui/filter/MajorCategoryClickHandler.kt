/*
 * Forwards a clicked major category model unchanged to the view model's navigateToMajorCategory,
 * which handles the navigation.
 */
package com.pritalix.android.ui.filter

import app.filter4.FilterCategoryUiModel

private class MajorCategoryClickHandler(private val viewModel: FilterBottomSheetViewModel) {
    fun onMajorCategoryClick(category: FilterCategoryUiModel) {
        viewModel.navigateToMajorCategory(category)
    }
}
