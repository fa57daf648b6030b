/*
 * Holds the preview pieces for the small icon toggle button: a heading, six button variants, and a
 * layout that shows those variants. lambda3 hands lambda2 to PreviewFlowRow, so all six variants
 * appear together in one row that can wrap.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.PreviewFlowRow
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object IconButtonBlockLambdas {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        PreviewTitle("IconButtonSmallBlockComponent")
    }

    // Checked and unchecked variants: explicitly disabled, default state, and 36.dp size.
    @JvmField
    val lambda2: @Composable () -> Unit = {
        IconButtonSmallBlockComponent(false,        enabled = false, offIcon = R.drawable.ic_check_off, onIcon = R.drawable.ic_check_on)
        IconButtonSmallBlockComponent(true,         enabled = false, offIcon = R.drawable.ic_check_off, onIcon = R.drawable.ic_check_on)
        IconButtonSmallBlockComponent(false,                         offIcon = R.drawable.ic_check_off, onIcon = R.drawable.ic_check_on)
        IconButtonSmallBlockComponent(true,                          offIcon = R.drawable.ic_check_off, onIcon = R.drawable.ic_check_on)
        IconButtonSmallBlockComponent(false, 36.dp,                  offIcon = R.drawable.ic_check_off, onIcon = R.drawable.ic_check_on)
        IconButtonSmallBlockComponent(true,  36.dp,                  offIcon = R.drawable.ic_check_off, onIcon = R.drawable.ic_check_on)
    }

    /**
     * lambda2 is read only when this lambda runs, not when the object is created, so the order of
     * declarations does not matter.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        PreviewFlowRow(lambda2)
    }
}
