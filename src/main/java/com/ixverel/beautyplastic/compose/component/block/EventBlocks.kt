package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Discount rate and sale price on one line, for the compact event rows.
 */
@Composable
fun EventPriceSummaryBlock(event: EventModelGettable) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DiscountPercentBlockComponent(event, style = BdsTypography.bodyMStrong)
        DiscountPriceBlockComponent(event, style = BdsTypography.bodyMStrong)
    }
}

/**
 * The event's secondary text (GetTextInfo); nothing is drawn when it is empty.
 */
@Composable
fun EventMetaInfoBlock(
    event: EventModelGettable,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionSDefault
) {
    val text = event.GetTextInfo()
    if (text.isEmpty()) return
    Text(text, color = color, style = style, maxLines = 1)
}

/**
 * The event's description line; nothing is drawn when it is empty.
 */
@Composable
fun EventHighlightBlock(
    event: EventModelGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.captionMStrong,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1
) {
    val text = event.GetDescription()
    if (text.isEmpty()) return
    Text(text, color = color, style = style, fontWeight = fontWeight, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}

/**
 * The event's sub description (GetSubDescription); nothing is drawn when it is empty.
 */
@Composable
fun EventSubDescriptionBlock(
    event: EventModelGettable,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionXsDefault,
    maxLines: Int = 1
) {
    val text = event.GetSubDescription()
    if (text.isEmpty()) return
    Text(text, color = color, style = style, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}
