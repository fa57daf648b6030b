/*
 * Implementers supply ComposeContent; the default OnRender wraps it in BabiMaterialTheme and
 * forwards count unchanged.
 */
package com.ixverel.beautyplastic.compose

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme

interface ComposeViewController {

    @Composable
    fun OnRender(count: Int) {
        BabiMaterialTheme {
            ComposeContent(count)
        }
    }

    @Composable
    fun ComposeContent(count: Int)

}
