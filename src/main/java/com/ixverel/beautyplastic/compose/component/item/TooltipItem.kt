/*
 * Renders a tooltip as a horizontal row of an optional left icon, caption text and an optional
 * right icon, drawn over a drawable background and faded in or out. The `visible` parameter is
 * mirrored into local state, and that state drives the fade animation. Clicks on the row are
 * passed to `onClick` when it is given. `TooltipItemPreview` shows one sample call.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.drawableBackground
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R

@Composable
fun TooltipItemComponent(
    text: String,
    backgroundRes: Int = R.drawable.bg_tooltip,
    leftIconRes: Int? = null,
    rightIconRes: Int? = null,
    leftTint: Color? = null,
    rightTint: Color? = null,
    textColor: Color = SemanticColorToken.Content.Neutral.inverse,
    visible: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // `remember` reads `visible` only on the first composition, so a tooltip created with `visible
    // = false` starts hidden and does not fade in.
    var visibleState by remember { mutableStateOf(visible) }

    // This effect restarts each time `visible` changes and copies the new value into the state, so
    // later changes trigger the fade.
    LaunchedEffect(visible) {
        visibleState = visible
    }

    AnimatedVisibility(
        visible = visibleState,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .drawableBackground(context, backgroundRes)
                .clickable {
                    onClick?.invoke()
                }
                .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            leftIconRes?.let {
                // A null `leftTint` falls back to `Color.Unspecified`, so the icon keeps its own
                // drawable colors.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 2.dp),
                    tint = leftTint ?: Color.Unspecified
                )
            }
            Text(
                text = text,
                color = textColor,
                style = BdsTypography.captionMStrong
            )

            rightIconRes?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 2.dp),
                    tint = rightTint ?: Color.Unspecified
                )
            }
        }
    }

}

/**
 * The sample tooltip has only a right icon, tinted with the same inverse token as the default text
 * color.
 */
@Composable
fun TooltipItemPreview() {
    TooltipItemComponent(
        text = "툴팁 텍스트",
        rightIconRes = R.drawable.ic_tooltip,
        rightTint = SemanticColorToken.Content.Neutral.inverse,
    )
}
