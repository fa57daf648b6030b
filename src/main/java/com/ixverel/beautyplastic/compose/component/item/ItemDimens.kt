/*
 * Holds size, spacing and caption text constants for item cards. Because the object is private,
 * only this file can use it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private object ItemDimens {
    /**
     * This equals 12/280, the spacingMedium value divided by the cardWidth value.
     */
    const val aspectRatio = 0.0428571428571428571428571428571428571428f // 12/280
    val cardWidth = 280.dp
    val imageWidth = 268.dp
    val spacingSmall = 6.dp
    val spacingMedium = 12.dp
    val spacingXxs = 4.dp
    val captionStyle: TextStyle  = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp
    )
}
