/*
 * Fixed measurements for the small button chip: 28dp height, 12sp text, 12dp icons, 10dp padding
 * and 4dp icon padding, returned unchanged on every read.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritalix.com.core.ui.component.unit.ButtonChipSizeStyle

object SmallButtonChipSizeStyle : ButtonChipSizeStyle {
    override val buttonHeight: Dp
        get() = 28.dp
    override val fontSize: TextUnit
        get() = 12.sp
    override val iconSize: Dp
        get() = 12.dp
    override val padding: Dp
        get() = 10.dp
    override val iconPadding: Dp
        get() = 4.dp
}
