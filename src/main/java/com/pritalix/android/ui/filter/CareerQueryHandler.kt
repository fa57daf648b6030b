/*
 * Forwards a chosen career string to the view model's career selection.
 */
package com.pritalix.android.ui.filter

private class CareerQueryHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(career: String) {
        viewModel.selectCareer(career)
    }
}
