package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable

/**
 * The event's discounted price followed by its VAT note in the sub style; a price of 0 or an empty
 * note draws nothing for that part.
 */
@Composable
fun discountPriceBlock(
    getter: EventModelGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleMDefault,
    fontWeight: FontWeight? = null,
    subColor: Color = SemanticColorToken.Content.Neutral.soft,
    subStyle: TextStyle = BdsTypography.captionXsDefault,
    subFontWeight: FontWeight? = null
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        DiscountPriceBlockComponent(getter, color = color, style = style, fontWeight = fontWeight)
        PriceVatBlockComponent(getter, color = subColor, style = subStyle, fontWeight = subFontWeight)
    }
}

/**
 * The price the event is finally sold at; nothing is drawn at 0.
 */
@Composable
fun eventPriceBlock(
    getter: EventModelGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleMDefault,
    fontWeight: FontWeight? = null
) {
    DiscountPriceBlockComponent(amount = getter.getFinalPrice(), color = color, style = style, fontWeight = fontWeight)
}

/**
 * The hospital card's lead line in the same main/sub styling as an event's price line: a hospital
 * carries no price, so its rating is the main text and its review count the sub text.
 */
@Composable
fun discountPriceBlock(
    getter: HospitalModelGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleMDefault,
    fontWeight: FontWeight? = null,
    subColor: Color = SemanticColorToken.Content.Neutral.soft,
    subStyle: TextStyle = BdsTypography.captionXsDefault,
    subFontWeight: FontWeight? = null
) {
    RatingSmallBlockComponent(
        ratingGettable = getter,
        ratingColor = color,
        ratingStyle = style,
        ratingFontWeight = fontWeight ?: FontWeight.SemiBold,
        countColor = subColor,
        countStyle = subStyle,
        countFontWeight = subFontWeight ?: FontWeight.Normal
    )
}
