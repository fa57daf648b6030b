/*
 * Draws the current component as a lazy list item by invoking the first half of the
 * currentComponent pair; it ignores the scope and index, and draws nothing when that pair is null.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ComponentDesignCurrentContent(private val activity: ComposeDesignSystemViewerActivity) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        activity.viewModel?.currentComponent?.value?.first?.invoke()
    }
}
