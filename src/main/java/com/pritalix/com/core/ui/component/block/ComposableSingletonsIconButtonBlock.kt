/*
 * Three shared composable lambdas for the small icon button block: a title, a content lambda that
 * emits six IconButtonSmallBlockComponent variants, and a flow row that receives the content
 * lambda. The flow row depends on the content val, and both are top-level, so each is built once
 * and reused.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.PreviewFlowRow
import com.pritalix.com.core.ui.component.unit.PreviewTitle

/**
 * Calls PreviewTitle with the component's name as a literal.
 */
internal val iconButtonSmallBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "IconButtonSmallBlockComponent")
}

/**
 * Emits six buttons in pairs, isOnLocal false and then true, for three setups: text set to false,
 * all defaults, and iconOnOffWidth set to 36.dp. Every call passes the same two drawables, so only
 * the state, text and width differ between them.
 */
internal val iconButtonSmallBlockPreviewContent: @Composable () -> Unit = {
    IconButtonSmallBlockComponent(
        isOnLocal = false,
        text = false,
        iconOnRes = R.drawable.ic_star_active_off,
        iconOffRes = R.drawable.ic_star_active_on,
    )
    IconButtonSmallBlockComponent(
        isOnLocal = true,
        text = false,
        iconOnRes = R.drawable.ic_star_active_off,
        iconOffRes = R.drawable.ic_star_active_on,
    )
    IconButtonSmallBlockComponent(
        isOnLocal = false,
        iconOnRes = R.drawable.ic_star_active_off,
        iconOffRes = R.drawable.ic_star_active_on,
    )
    IconButtonSmallBlockComponent(
        isOnLocal = true,
        iconOnRes = R.drawable.ic_star_active_off,
        iconOffRes = R.drawable.ic_star_active_on,
    )
    IconButtonSmallBlockComponent(
        isOnLocal = false,
        iconOnOffWidth = 36.dp,
        iconOnRes = R.drawable.ic_star_active_off,
        iconOffRes = R.drawable.ic_star_active_on,
    )
    IconButtonSmallBlockComponent(
        isOnLocal = true,
        iconOnOffWidth = 36.dp,
        iconOnRes = R.drawable.ic_star_active_off,
        iconOffRes = R.drawable.ic_star_active_on,
    )
}

/**
 * Passes the content lambda above as PreviewFlowRow's content, so all six buttons go into one
 * PreviewFlowRow.
 */
internal val iconButtonSmallBlockPreviewFlowRow: @Composable () -> Unit = {
    PreviewFlowRow(content = iconButtonSmallBlockPreviewContent)
}
