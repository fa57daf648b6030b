/*
 * Keeps one internal composable lambda that only shows a PreviewTitle labelled
 * TitleBlockComponent.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal val titleBlockLambda1: @Composable () -> Unit = {
    PreviewTitle("TitleBlockComponent")
}
