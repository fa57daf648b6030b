/*
 * Supplies the start button's color set: white text and subtext on the filled container, with the
 * outlined text colors equal to the container color. Each call builds a new ButtonColors.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.component.unit.ButtonColors

internal class FaceScanStartButtonColors : ButtonColorTypeStyle {
    @Composable
    override fun toButtonColors(): ButtonColors {
        return ButtonColors(
            containerColor = Color(0xFF7264FF),
            textColor = Color.White,
            subTextColor = Color.White,
            outlinedTextColor = Color(0xFF7264FF),
            outlinedSubTextColor = Color(0xFF7264FF)
        )
    }
}
