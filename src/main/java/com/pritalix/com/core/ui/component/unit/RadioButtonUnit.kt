/*
 * Draws a circular radio control: an outer circle with background and border, and centered inside
 * it a dot and then an icon, so the icon paints over the dot. Every size and color comes from the
 * caller; the function holds no state and handles no clicks, so selection and tapping are left to
 * whatever wraps it.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import com.pritalix.com.core.ui.annotation.UnitComponent

@UnitComponent(message = "RadioButtonUnit\uc740 \uc9c1\uc811 \uc0ac\uc6a9\uc774 \uad8c\uc7a5\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. RadioButtonBlock\uc744 \uc0ac\uc6a9\ud558\uc138\uc694.")
@Composable
fun RadioButtonUnit(
    size: Dp,
    borderWidth: Dp,
    padding: Dp,
    dotSize: Dp,
    iconWidth: Dp,
    iconHeight: Dp,
    borderColor: Color,
    backgroundColor: Color,
    dotColor: Color,
    iconTint: Color,
    iconRes: Int,
    modifier: Modifier = Modifier
) {
    // Padding is applied after size, so the visible circle is size minus twice the padding: size
    // 24dp with padding 2dp draws a 20dp circle. Background and border follow the padding and are
    // drawn on that smaller circle.
    Box(
        modifier = modifier
            .size(size)
            .padding(padding)
            .clip(CircleShape)
            .background(backgroundColor, CircleShape)
            .border(width = borderWidth, color = borderColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Both the dot and the icon are always composed; a transparent color or zero size is the
        // only way to hide either.
        Box(modifier = Modifier.size(dotSize)
            .clip(CircleShape)
            .background(dotColor, CircleShape)
        )
        // The icon is decorative, with no content description.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.width(iconWidth).height(iconHeight),
            tint = iconTint
        )
    }
}
