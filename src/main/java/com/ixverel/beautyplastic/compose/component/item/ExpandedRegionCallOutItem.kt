/*
 * Draws a full-width callout card for an ExpandedRegionCallOut: an outer Surface filled with the
 * item's own design background color, wrapping a rounded, bordered card that centers a title above
 * an underlined link. Tapping the link calls invokeDetailHandler on the item. A preview composable
 * builds one item with a fixed title and renders it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.model.content.region.ExpandedRegionCallOut
import androidx.compose.foundation.border as bdsNProxyBorder

@Composable
fun ExpandedRegionCallOutItemComponent(item: ExpandedRegionCallOut) {
    // The background is set before the padding, so the item's color also fills the 18dp side
    // margins. The inner card is clipped to the 8dp shape before its own background is drawn, so
    // that fill keeps the rounded corners inside the border.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .background(item.GetDesignBackgroundColor())
            .padding(horizontal = 18.dp, vertical = 4.dp),
        content = {
            Column(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .bdsNProxyBorder(
                            width = 1.dp,
                            color = SemanticColorToken.Outline.Overlay.subtle,
                            shape = RoundedCornerShape(8.dp),
                        ).fillMaxWidth()
                        .background(SemanticColorToken.Container.Primary.subtle)
                        .padding(
                            horizontal = 12.dp,
                            vertical = 8.dp,
                        ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null title is shown as an empty string rather than leaving the title out.
                TitleText(
                    text = item.title ?: "",
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.captionMStrong,
                    textAlign = TextAlign.Center,
                )
                // Only this link text is clickable, not the whole card; the tap runs the item's
                // detail handler.
                Text(
                    text = "지역 자세히 보기",
                    modifier =
                        Modifier
                            .clickable {
                                item.invokeDetailHandler()
                            },
                    color = SemanticColorToken.Content.Primary.default,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.captionXsDefault,
                )
            }
        },
    )
}

/**
 * Builds the item from a two-part string literal and null for its second constructor argument, so
 * the card always shows the same text.
 */
@Composable
internal fun ExpandedRegionCallOutItemComponentPreview() {
    ExpandedRegionCallOutItemComponent(
        item =
            ExpandedRegionCallOut(
                "해당 지역 주민이 많이 찾는 주변 " +
                    "지역까지 불러왔어요!",
                null,
            ),
    )
}
