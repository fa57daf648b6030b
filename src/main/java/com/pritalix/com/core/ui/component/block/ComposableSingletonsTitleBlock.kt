/*
 * A shared composable lambda calling PreviewTitle with the title block name.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle

internal val titleBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "TitleBlockComponent")
}
