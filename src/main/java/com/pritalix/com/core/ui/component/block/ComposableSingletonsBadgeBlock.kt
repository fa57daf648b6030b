/*
 * Four shared composable lambdas, each calling PreviewTitle with the literal name of one badge
 * block component as its text.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle

internal val singleBadgeSmallBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "SingleBadgeSmallBlockComponent")
}

/**
 * Each top-level val is created once, so every caller reuses the same lambda instance instead of
 * building a new one.
 */
internal val horizontalBadgeStackSmallBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "HorizontalBadgeStackSmallBlockComponent")
}

internal val verticalBadgeStackSmallBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "VerticalBadgeStackSmallBlockComponent")
}

internal val badgeFlowBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "BadgeFlowBlockComponent")
}
