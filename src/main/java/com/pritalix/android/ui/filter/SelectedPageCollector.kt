/*
 * Receives page numbers from the pager's flow and reports user-driven page changes to the view
 * model as the tab index, clearing focus first.
 */
package com.pritalix.android.ui.filter

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedPageCollector(
    private val focusManager: FocusManager,
    private val viewModel: FilterBottomSheetViewModel,
    private val scrollFlag: MutableState<Boolean>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        selectPage(value)
    }

    // Page changes caused by scrolling to the selected tab are not reported back.
    private fun selectPage(page: Int) {
        if (!scrollFlag.value) {
            focusManager.clearFocus()
            viewModel.setTabIndex(page)
        }
        // Reset after every emission, so once scrollToSelectedTab sets the flag, only the next
        // page emitted is skipped.
        scrollFlag.value = false
    }
}
