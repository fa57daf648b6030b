/*
 * Wraps ChatItemPreview in an internal, parameterless composable lambda so code in this module can
 * render it.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.ChatItemPreview

internal val ChatItemPreviewSample: @Composable () -> Unit = {
    ChatItemPreview()
}
