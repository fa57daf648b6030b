/*
 * Groups the sizes, spacings and text styles a section header needs, with badge and action sizing
 * nested as their own style objects.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/** SectionHeader용 크기·타이포 스타일 */
interface SectionHeaderSizeStyle {
    val imageSize: Dp
    val textGroupSpacing: Dp
    val subTitleSpacing: Dp
    val badgeSpacing: Dp
    val titleTextSize: TextStyle
    val subTitleTextSize: TextStyle
    val prevTitleTextSize: TextStyle
    val badgeSize: BadgeSizeStyle
    /**
     * Holds the label text styles and icon sizes for the header's right-side action.
     */
    val actionSize: SectionHeaderActionSizeStyle
}
