/*
 * A shared composable lambda that calls PreviewTitle with the columned button row block name.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle

internal val columnedButtonRowBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "ColumnedButtonRowBlockComponent")
}
