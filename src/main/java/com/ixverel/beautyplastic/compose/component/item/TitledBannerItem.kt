/*
 * Draws a single-row banner: a fixed-size icon and a line of text over a caller-supplied brush,
 * with the brush filling the padded area.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * A full-width band on [backgroundGradient] with the [drawableResId] icon before the [text].
 */
@Composable
fun titledBannerItem(
    text: String,
    @DrawableRes drawableResId: Int,
    backgroundGradient: Brush,
) {
    // background comes before padding, so the gradient spans the full width plus the 12dp vertical
    // inset, while the 18dp side padding keeps content off the edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundGradient)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription null marks the icon as decorative, so accessibility services read
        // only the text.
        Image(
            painter = painterResource(id = drawableResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // No maxLines is set, so long text wraps and the band grows taller, with the icon kept
        // vertically centred beside it.
        Text(
            text = text,
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.bodySStrong,
        )
    }
}
