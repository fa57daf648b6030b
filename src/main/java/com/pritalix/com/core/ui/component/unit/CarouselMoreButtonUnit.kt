/*
 * Draws a fixed-width, full-height tappable card with a 40dp circular icon badge above a caption,
 * for use inside a carousel row. The whole column handles the click, so the icon and text need no
 * handlers of their own. Every color arrives as a parameter rather than from a theme.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * The annotation message says direct use is not recommended and points callers to BlockComponent.
 */
@UnitComponent(message = "CarouselMoreButtonUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun CarouselMoreButtonUnit(
    text: String,
    @DrawableRes iconRes: Int,
    backgroundColor: Color,
    borderColor: Color,
    iconBackgroundColor: Color,
    iconTint: Color,
    textColor: Color,
    onClick: () -> Unit,
    buttonWidth: Dp = 112.dp
) {
    // One shape is shared by the background and the border, so the 1dp outline follows the same
    // 12dp corners as the fill.
    val shape = RoundedCornerShape(12.dp)
    // fillMaxHeight lets the card stretch to the row's height, so inside CarouselViewUnit's
    // IntrinsicSize.Min row it matches its neighbours.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(buttonWidth)
            .background(backgroundColor, shape)
            .border(1.dp, borderColor, shape)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The shadow comes before size and background, so it is drawn in the circle shape around
        // the 40dp badge, and half-alpha colors soften it.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 2.dp,
                    shape = CircleShape,
                    ambientColor = DefaultShadowColor.copy(alpha = 0.5f),
                    spotColor = DefaultShadowColor.copy(alpha = 0.5f),
                )
                .size(40.dp)
                .background(iconBackgroundColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description, so the caption carries the meaning; the 24dp
            // icon is centered in the 40dp badge, leaving 8dp on each side.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconTint,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = text,
            color = textColor,
            style = BdsTypography.captionMDefault,
        )
    }
}
