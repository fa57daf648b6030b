/*
 * Draws the chosen search result as a lazy item by invoking the first half of
 * selectedSearchComponent; it draws nothing while nothing is selected.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SearchComponentContent(private val activity: ComposeDesignSystemViewerActivity) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        activity.viewModel?.selectedSearchComponent?.value?.first?.invoke()
    }
}
