/*
 * Supplies ready-made composable lambdas for previewing small icon buttons. One lambda draws a
 * title, one draws six smallIconButtonWrapper variants, and one hands those variants to
 * previewFlowRow. Being object properties, each lambda is built once and reused by every caller.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.previewFlowRow
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import icons.AppIcons

/**
 * Each member is a composable lambda value rather than a function, so callers can pass it around
 * as content or invoke it.
 */
object IconButtonBlockSingletons {
    val previewTitleContent: @Composable () -> Unit = {
        previewTitle("IconButtonSmallBlockComponent")
    }

    /**
     * The six calls come in eventHand false/true pairs: the first pair sets enable to false, the
     * second keeps the defaults, and the third sets alpha to 36.dp. All six pass the same gradient
     * and stop icons.
     */
    val iconButtonsContent: @Composable () -> Unit = {
        smallIconButtonWrapper(
            eventHand = false,
            enable = false,
            gradient = AppIcons.primary,
            stop = AppIcons.secondary
        )
        smallIconButtonWrapper(
            eventHand = true,
            enable = false,
            gradient = AppIcons.primary,
            stop = AppIcons.secondary
        )
        smallIconButtonWrapper(
            eventHand = false,
            gradient = AppIcons.primary,
            stop = AppIcons.secondary
        )
        smallIconButtonWrapper(
            eventHand = true,
            gradient = AppIcons.primary,
            stop = AppIcons.secondary
        )
        smallIconButtonWrapper(
            eventHand = false,
            alpha = 36.dp,
            gradient = AppIcons.primary,
            stop = AppIcons.secondary
        )
        smallIconButtonWrapper(
            eventHand = true,
            alpha = 36.dp,
            gradient = AppIcons.primary,
            stop = AppIcons.secondary
        )
    }

    /**
     * Passes the iconButtonsContent lambda itself, not its output, so previewFlowRow decides where
     * it is invoked.
     */
    val iconButtonsRowContent: @Composable () -> Unit = {
        previewFlowRow(iconButtonsContent)
    }
}
