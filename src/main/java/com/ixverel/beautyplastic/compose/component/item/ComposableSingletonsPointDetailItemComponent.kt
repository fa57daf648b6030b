package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/** Composable content shared by the point detail item preview. */
object ComposableSingletonsPointDetailItemComponent {
    /**
     * Kept as a property so every caller reuses one lambda instance.
     */
    internal val previewTitle: @Composable () -> Unit = {
        PreviewTitle("PointDetailItemComponent")
    }
}
