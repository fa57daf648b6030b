/*
 * Holds one reusable composable lambda whose body draws a fixed preview title.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/**
 * Non-restartable, so it reruns only when the calling composition does, never on its own.
 */
@Composable
@NonRestartableComposable
private fun YoutubeVideoItemComponentKt_Lambda1_Composable() {
    PreviewTitle("YoutubeVideoItemComponent")
}

// Preview title shown above the YoutubeVideoItemComponent preview.
@JvmField
internal val youtubeVideoItemComponentLambda1: @Composable () -> Unit = @Composable {
    YoutubeVideoItemComponentKt_Lambda1_Composable()
}
