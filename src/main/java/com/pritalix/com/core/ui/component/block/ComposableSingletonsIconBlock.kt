/*
 * A shared composable lambda calling PreviewTitle with the icon block name.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle

internal val iconBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "IconBlockComponent")
}
