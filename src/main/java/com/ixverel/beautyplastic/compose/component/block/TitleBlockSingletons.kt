/*
 * Holds a composable preview lambda that only renders a title label naming the title block
 * component.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object TitleBlockSingletons {

    val titleBlockPreview = @Composable {
        previewTitle("TitleBlockComponent")
    }
}
