/*
 * Two shared composable slots: a back-arrow icon tinted with the subtle neutral content color, and
 * a slot that renders nothing.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.resources3.DrawableRes

val backNavigationIcon: @Composable () -> Unit = {
    Icon(
        painterResource(DrawableRes.icBack),
        "back",
        tint = SemanticColorToken.Content.Neutral.subtle,
    )
}

val emptyContent: @Composable () -> Unit = {}
