/*
 * Holds one composable lambda, created once and kept in a val, that draws a preview title.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/**
 * Non-restartable: it has no recomposition scope of its own, so it reruns only when its caller
 * recomposes.
 */
@Composable
@NonRestartableComposable
private fun ListKt_Lambda1_Composable() {
    PreviewTitle("SeparatorLineItemComponent")
}

// Preview title shown above the SeparatorLineItemComponent preview.
@JvmField
internal val listLambda1: @Composable () -> Unit = @Composable {
    ListKt_Lambda1_Composable()
}
