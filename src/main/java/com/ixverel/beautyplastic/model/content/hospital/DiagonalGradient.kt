/*
 * Supplies three fixed two-colour brushes, picked by enum constant, each running diagonally from
 * the top-left to the bottom-right of whatever area it fills.
 */
package com.ixverel.beautyplastic.model.content.hospital

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal enum class DiagonalGradient(val brush: Brush) {
    /**
     * Compose resolves an infinite end offset to the far corner of the drawn area, so one brush
     * instance fits any size without being rebuilt.
     */
    GOLD(Brush.linearGradient(
            colors = listOf(Color(0xFFFFA100), Color(0xFFFFD967)),
            start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY))),
    SILVER(Brush.linearGradient(
            colors = listOf(Color(0xFF8C8C9B), Color(0xFFCCCCD2)),
            start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY))),
    BRONZE(Brush.linearGradient(
            colors = listOf(Color(0xFFC4796E), Color(0xFFE5B5AD)),
            start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)))
}
