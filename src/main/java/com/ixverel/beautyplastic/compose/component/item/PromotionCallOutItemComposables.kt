/*
 * Renders a promotion call-out card and a preview of it. The component places the promotion's
 * title and description in a column inside a rounded, bordered card. That card sits on a
 * full-width neutral strip. The preview stacks a caption and a sample call-out through
 * previewColumnArray.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionTextBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.block.outlineBorder
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.region.PromotionCallOut
import theme.AppTheme
import theme.themeShapes

/**
 * Call-out card showing a promotion's title and description.
 */
@Composable
fun PromotionCallOutItemComponent(callOut: PromotionCallOut) {
    // Modifier order matters here. The first background fills the full width, and the padding
    // after it insets the card by 18.dp on each side and 12.dp on top, with none at the bottom.
    // Only after that do the clip, soft background and border apply the container shape, so just
    // the inner card is rounded. The final 14.dp padding spaces the text inside the border.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Container.Neutral.inverse)
                .padding(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 0.dp)
                .clip(themeShapes(AppTheme).container)
                .background(SemanticColorToken.Background.Primary.soft)
                .border(outlineBorder, themeShapes(AppTheme).container)
                .padding(14.dp),
    ) {
        // A 4.dp gap separates the title from the description.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Title and description share one hard-coded color rather than a semantic token, so
            // theme changes do not recolor them.
            TitleText(
                text = callOut.title,
                color = Color(0xFF484760),
                style = BdsTypography.captionMStrong,
            )
            DescriptionTextBlock(
                text = callOut.description,
                color = Color(0xFF484760),
                style = BdsTypography.captionMDefault,
            )
        }
    }
}

/**
 * The preview shows a caption above the component rendered with sample call-out data.
 */
@Composable
fun PromotionCallOutItemPreview() {
    previewColumnArray(
        { previewTitle("PromotionCallOutItemComponent") },
        { PromotionCallOutItemComponent(callOut = PromotionCallOut.createSample()) },
    )
}
