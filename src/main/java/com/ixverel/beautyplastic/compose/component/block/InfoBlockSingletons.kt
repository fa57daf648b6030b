/*
 * Holds one shared composable lambda that renders the info block's preview label through
 * previewTitle.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

// Preview title for the info block.
internal object InfoBlockSingletons {
    val `infoBlock$1`: @Composable () -> Unit = {
        previewTitle("InfoBlockComponent")
    }
}
