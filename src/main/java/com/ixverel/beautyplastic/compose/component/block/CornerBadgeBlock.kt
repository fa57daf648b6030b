/*
 * Draws a small one-line badge with only its bottom-end corner rounded, filled with the colour its
 * style gives. It also previews several badge variants in one column. Empty text yields no badge,
 * so callers can pass text unconditionally.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

/**
 * Fixed height; the text is capped to one line so it fits.
 */
private val badgeHeight = 20.dp
/**
 * Used for both the shadow shape and the background shape, so the shadow follows the same rounded
 * corner.
 */
private val badgeCornerRadius = 12.dp

@Composable
fun cornerBadgeBlockComponent(
    text: String,
    modifier: Modifier = Modifier,
    style: CornerBadgeStyle = CornerBadgeStyle.NEUTRAL,
) {
    // Returns before any Box is laid out, so no shadow or background is drawn for an empty label.
    if (text.isEmpty()) {
        return
    }
    // Shadow and background come before padding, so the 8dp padding sits inside the coloured area
    // rather than around it.
    Box(
        modifier = modifier
            .height(badgeHeight)
            .shadow(2.dp, RoundedCornerShape(bottomEnd = badgeCornerRadius))
            .background(style.getColor(), RoundedCornerShape(bottomEnd = badgeCornerRadius))
            .padding(horizontal = 8.dp),
    ) {
        // Long labels are cut to one line with an ellipsis instead of growing past the fixed badge
        // height.
        Text(
            text = text,
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.captionXxsStrong,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun previewCornerBadgeBlock() {
    previewColumnArray(
        CornerBadgeBlockComposables.cornerBadgeBlock,
        CornerBadgeBlockComposables.goldBadge,
        CornerBadgeBlockComposables.silverBadge,
        CornerBadgeBlockComposables.bronzeBadge,
        CornerBadgeBlockComposables.neutralBadge,
    )
}
