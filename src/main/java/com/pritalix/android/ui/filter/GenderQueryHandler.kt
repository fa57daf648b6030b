/*
 * Forwards a chosen gender string to the view model's gender selection.
 */
package com.pritalix.android.ui.filter

private class GenderQueryHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(gender: String) {
        viewModel.selectGender(gender)
    }
}
