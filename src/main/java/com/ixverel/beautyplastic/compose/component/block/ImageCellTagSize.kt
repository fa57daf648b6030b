/*
 * Tag presets pairing a size with a corner radius; LARGE's radius equals half its size.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** 태그 크기 */
enum class ImageCellTagSize(
    val size: Dp,
    val radius: Dp
) {
    SMALL(
        size = 24.dp,
        radius = 8.dp
    ),
    LARGE(
        size = 32.dp,
        radius = 16.dp
    );
}
