/*
 * Stores RealTimeTalkItemPreview in a no-argument composable lambda that is visible only inside
 * this module.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.RealTimeTalkItemPreview

internal val RealTimeTalkItemPreviewSample: @Composable () -> Unit = {
    RealTimeTalkItemPreview()
}
