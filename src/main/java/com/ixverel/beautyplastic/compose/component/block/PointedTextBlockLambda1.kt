/*
 * A top-level composable that shows only the heading for the small pointed-text block.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal val PointedTextBlockLambda1: @Composable () -> Unit = {
    PreviewTitle("PointedTextSmallBlockComponent")
}
