/*
 * Click handler that stores its pair as selectedSearchComponent, which SearchComponentContent and
 * ComponentDesignStickyHeader then draw. Nothing is stored while viewModel is null.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable

class SelectSearchComponent(
    private val activity: ComposeDesignSystemViewerActivity,
    private val pair: Pair<@Composable () -> Unit, String>,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel?.selectedSearchComponent?.value = pair
    }
}
