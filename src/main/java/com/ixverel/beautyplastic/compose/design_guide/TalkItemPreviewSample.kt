/*
 * Keeps TalkItemPreview as an internal no-argument composable lambda that invokes it whenever the
 * lambda is called.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.TalkItemPreview

internal val TalkItemPreviewSample: @Composable () -> Unit = {
    TalkItemPreview()
}
