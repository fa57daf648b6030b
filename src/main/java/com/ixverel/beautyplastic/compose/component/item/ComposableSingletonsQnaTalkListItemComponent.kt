package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/** Composable content shared by the Q&A talk list item preview. */
object ComposableSingletonsQnaTalkListItemComponent {
    /**
     * One shared lambda instance, created when the object first loads.
     */
    internal val previewTitle: @Composable () -> Unit = {
        PreviewTitle("QnaTalkListItemComponent")
    }
}
