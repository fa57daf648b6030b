/*
 * Draws the price parts of an item as small Compose text blocks: discount price, struck-through
 * original price, discount percent, VAT notice and special-discount label. Each kind has an
 * overload taking raw values, which decides whether anything is drawn. Four of the five kinds also
 * have an overload that reads its value from an object and passes it on, so the hide rules live in
 * one place. When a block hides, it returns before emitting anything, so it takes no space in its
 * parent layout. The preview stacks one sample of each block.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.utils.FormatUtils

/**
 * 할인가격 블록 (discountPriceGettable의 할인가를 표시)
 */
@Composable
fun DiscountPriceBlockComponent(
    discountPriceGettable: DiscountDisplayable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleMDefault,
    fontWeight: FontWeight? = null,
    withUnit: Boolean = true
) {
    // Reads getDiscountPrice() (null as 0) on each recomposition and passes it on, so the Int overload's rules
    // (hide at 0 or below, withUnit) apply.
    DiscountPriceBlockComponent(
        amount = discountPriceGettable.getDiscountPrice() ?: 0,
        color = color,
        style = style,
        fontWeight = fontWeight,
        withUnit = withUnit
    )
}

/**
 * 정가 원단위 블록 (취소선)
 */
@Composable
fun OriginalPriceBlockComponent(
    amount: Int,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionXsDefault,
    fontWeight: FontWeight? = null
) {
    // Zero or negative amounts draw nothing, so a missing original price leaves no empty
    // struck-through text; amount 0 is skipped, while 100000 is drawn.
    if (amount <= 0) return
    // The strike-through is added by copying the passed style, so a caller's style keeps its other
    // settings but cannot turn the line off. No overflow is set, so text that doesn't fit on the
    // single line is clipped rather than ending in an ellipsis.
    Text(
        text = FormatUtils.formatThousands(amount) + "원",
        color = color,
        fontWeight = fontWeight,
        maxLines = 1,
        style = style.copy(textDecoration = TextDecoration.LineThrough)
    )
}

/**
 * 정가 원단위 블록 (취소선)
 */
@Composable
fun OriginalPriceBlockComponent(
    originalPriceGettable: DiscountProvider,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionXsDefault,
    fontWeight: FontWeight? = null
) {
    // Delegates to the Int overload, which hides a getOriginalPrice() of null, 0 or below.
    OriginalPriceBlockComponent(
        amount = originalPriceGettable.getOriginalPrice() ?: 0,
        color = color,
        style = style,
        fontWeight = fontWeight
    )
}

/**
 * VAT 안내 문구 블록 (priceInfoGettable의 문구를 표시)
 */
@Composable
fun PriceVatBlockComponent(
    priceInfoGettable: LabelProvider,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionXsDefault,
    fontWeight: FontWeight? = null
) {
    // Delegates to the String overload, which hides an empty getVatText().
    PriceVatBlockComponent(
        vatText = priceInfoGettable.getVatText(),
        color = color,
        style = style,
        fontWeight = fontWeight
    )
}

/**
 * VAT 안내 문구 블록 (빈 문자열이면 표시하지 않음)
 */
@Composable
fun PriceVatBlockComponent(
    vatText: String,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionXsDefault,
    fontWeight: FontWeight? = null
) {
    // Only the exact empty string hides the block; a blank string such as a single space is still
    // drawn.
    if (vatText.isEmpty()) return
    // Long notices are cut to one line and end in an ellipsis.
    Text(
        text = vatText,
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}

/**
 * 특가 할인 블록 (아이콘이 있으면 텍스트 앞에 같은 색으로 표시)
 */
@Composable
fun SpecialDiscountBlockComponent(
    specialText: String,
    color: Color = SemanticColorToken.Content.Primary.default,
    style: TextStyle = BdsTypography.captionXsStrong,
    fontWeight: FontWeight? = null,
    @DrawableRes iconRes: Int? = null
) {
    // An empty label hides the whole row, including the icon, even when iconRes is set.
    if (specialText.isEmpty()) return
    // The row wraps its width to fit the icon plus the text, and centers both vertically.
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, and it is tinted with the same color as the text so
        // they match. A null iconRes shows only the text.
        iconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color)
            )
        }
        // The text follows the icon directly, with no spacing between them.
        Text(
            text = specialText,
            color = color,
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style
        )
    }
}

/**
 * 할인율 블록 (예: 20%, 0 이하면 표시하지 않음)
 */
@Composable
fun DiscountPercentBlockComponent(
    percent: Int,
    color: Color = SemanticColorToken.Content.Primary.default,
    style: TextStyle = BdsTypography.titleMDefault,
    fontWeight: FontWeight? = null
) {
    // For example, percent 30 shows "30%", while 0 or -5 hides the block.
    if (percent <= 0) return
    // The percent is built with a plain string template, without the thousands formatting used for
    // prices.
    Text(
        text = "$percent%",
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}

/**
 * 할인율 블록 (discountPercentGettable의 할인율을 표시)
 */
@Composable
fun DiscountPercentBlockComponent(
    discountPercentGettable: DiscountPercentGettable,
    color: Color = SemanticColorToken.Content.Primary.default,
    style: TextStyle = BdsTypography.titleMDefault,
    fontWeight: FontWeight? = null
) {
    // Delegates to the Int overload, which hides a GetDiscountPercent() of 0 or below.
    DiscountPercentBlockComponent(
        percent = discountPercentGettable.GetDiscountPercent(),
        color = color,
        style = style,
        fontWeight = fontWeight
    )
}

/**
 * 할인가격 블록 (withUnit이 false면 단위 없이 표시, 0 이하면 표시하지 않음)
 */
@Composable
fun DiscountPriceBlockComponent(
    amount: Int,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleMDefault,
    fontWeight: FontWeight? = null,
    withUnit: Boolean = true
) {
    // The same guard as the other blocks applies. A null from the object overload arrives here as
    // 0 and is hidden.
    if (amount <= 0) return
    // withUnit chooses formatWonAmount; otherwise formatThousands is used with no unit. Unlike the
    // other blocks, maxLines is not set, so the price can wrap onto more lines.
    Text(
        text = if (withUnit) FormatUtils.formatWonAmount(amount)
        else FormatUtils.formatThousands(amount),
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        style = style
    )
}

/**
 * Used only by the IDE preview.
 */
@Preview
@Composable
fun PriceBlockPreview() {
    // Spaces the sample entries 4dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The arguments alternate between a PriceBlockComposables entry and a lambda. Every sample
        // value is above zero or non-empty, so each block passes its guard and is drawn.
        previewColumnArray(
            PriceBlockComposables.discountPriceBlock,
            { DiscountPriceBlockComponent(amount = 56000) },
            PriceBlockComposables.discountRatioBlock,
            { DiscountPercentBlockComponent(percent = 30) },
            PriceBlockComposables.originalPriceBlock,
            { OriginalPriceBlockComponent(amount = 100000) },
            PriceBlockComposables.priceVatBlock,
            { PriceVatBlockComponent(vatText = "VAT 포함") },
            PriceBlockComposables.specialDiscountBlock,
            {
                // This is the only sample with iconRes, so the preview also shows the tinted-icon
                // branch.
                SpecialDiscountBlockComponent(
                    specialText = "첫방문특가",
                    iconRes = R.drawable.ic_bolt_18
                )
            }
        )
    }
}
