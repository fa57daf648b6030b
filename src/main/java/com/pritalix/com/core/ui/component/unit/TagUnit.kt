/*
 * Draws a one-line tag: an optional tinted icon followed by optional text, vertically centered in
 * a row. Spacing appears only between the children that are present. Nothing is drawn when the
 * text is empty and there is no icon.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.pritalix.com.core.ui.annotation.UnitComponent

@UnitComponent(message = "TagUnit은 직접 사용이 권장되지 않습니다. TagDefaultComponent를 사용하세요.")
@Composable
fun TagUnit(
    iconSize: Dp,
    spacing: Dp,
    textStyle: TextStyle,
    textColor: Color,
    iconColor: Color,
    text: String,
    iconRes: Int?,
    modifier: Modifier = Modifier
) {
    // Nothing to show without text or icon
    if (text.isEmpty() && iconRes == null) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description and is drawn as an iconSize square. An icon-only tag
        // (text "" with an icon) still renders, because the early return needs both to be missing.
        iconRes?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = iconColor
            )
        }
        // Empty text adds no Text child, so spacedBy adds no gap after the icon. Long text is cut
        // to one line with an ellipsis.
        if (text.isNotEmpty()) {
            Text(
                text = text,
                style = textStyle,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
