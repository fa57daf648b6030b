/*
 * Holds EventCarouselItemPreview as a stored composable value that code within this module can
 * call with no arguments.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.EventCarouselItemPreview

internal val EventCarouselItemPreviewSample: @Composable () -> Unit = {
    EventCarouselItemPreview()
}
