/*
 * Provides preview pieces for the image grid block: a title and one grid filled with test data.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object ImageGridBlockLambdas {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        PreviewTitle("ImageGridBlockComponent")
    }

    /**
     * The grid's content comes from the TestImageGridGettable fixture.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        ImageGridBlockComponent(TestImageGridGettable())
    }
}
