/*
 * Holds a composable preview lambda that only passes the description block's name to PreviewTitle.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

val descriptionBlockComponentPreview: @Composable () -> Unit = {
    PreviewTitle("DescriptionBlockComponent")
}
