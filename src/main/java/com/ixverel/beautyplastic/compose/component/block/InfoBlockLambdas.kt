/*
 * Provides only a preview heading for the info block, with no sample of the component.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object InfoBlockLambdas {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        PreviewTitle("InfoBlockComponent")
    }
}
