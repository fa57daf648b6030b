/*
 * Defines a composable lambda showing the preview heading for the carousel more button item.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal val ButtonItemPreview2:  @Composable () -> Unit = {
    PreviewTitle("CarouselMoreButtonItemComponent")
}
