/*
 * Forwards a section name to the view model's toggleAllForSection.
 */
package com.pritalix.android.ui.filter

private class SectionSelectHandler(private val viewModel: FilterBottomSheetViewModel) {
    operator fun invoke(section: String) {
        viewModel.toggleAllForSection(section)
    }
}
