/*
 * Clears the selected search result; does nothing while the activity's viewModel is null.
 */
package com.ixverel.beautyplastic.compose.design_guide

class ClearSelectedSearchComponent(private val activity: ComposeDesignSystemViewerActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel?.selectedSearchComponent?.value = null
    }
}
