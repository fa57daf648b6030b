/*
 * Holds one shared composable lambda that draws a small grey scroll-to-top icon; keeping it in an
 * object means the same lambda instance is read every time it is used.
 */
package com.ixverel.beautyplastic.compose.list

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette

internal object ComposableSingletonsDataListLazyColumnKt {
    /**
     * Draws ic_btn_top at 14 dp square, tinted grey600, with a fixed content description.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.size(14.dp),
            painter = painterResource(id = R.drawable.ic_btn_top),
            contentDescription = "Scroll To Top",
            tint = BabiColorPalette.grey600
        )
    }
}
