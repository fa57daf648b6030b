/*
 * Header showing the current component's label. It passes the second half of currentComponent to
 * the activity's Name, or passes null when that pair is unset.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ComponentDesignCurrentHeader(private val activity: ComposeDesignSystemViewerActivity) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        activity.Name(activity.viewModel?.currentComponent?.value?.second)
    }
}
