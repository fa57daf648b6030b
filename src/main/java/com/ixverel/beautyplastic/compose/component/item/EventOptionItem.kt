/*
 * Renders prepayment event options as Compose UI. EventOptionsItemComponent lists the options'
 * items through ModelComposer, showing the first three and adding a button that reveals the rest.
 * EventOptionItemComponent draws a single option as a clickable card. The card reads the name,
 * label flags and prices from a PaymentOptionGettable and passes them to EventOptionName,
 * EventOptionLabel and EventOptionPrice. Those helpers choose which texts to show from plain
 * flags, so the preview can call them directly.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.utils.FormatUtils

import ui.util.applyBorderColor
import ui.util.clickableWithHandler

import theme.getBabiShape

import androidx.compose.material3.MaterialTheme
import theme.appShapes

@Composable
fun EventOptionItemComponent(
    option: PaymentOptionGettable,
    isSelected: Boolean = true, onClick: () -> Unit = {},
) {
    // Selected options use the themed shape with a border; others stay rectangular
    val shape = if (isSelected) MaterialTheme.appShapes.cardShape else RectangleShape
    // The shape is clipped before the background is drawn, so the content and the fill stay inside
    // the card shape when it is selected.
    val backgroundModifier = Modifier.fillMaxWidth().clip(shape).background(
        color = SemanticColorToken.Container.Neutral.inverse,
        shape = shape
    )
    // An unselected card gets no border, because chaining the empty Modifier leaves
    // backgroundModifier unchanged.
    val borderModifier = if (isSelected)
        backgroundModifier then Modifier.applyBorderColor(
            1.dp,
            SemanticColorToken.Outline.Neutral.soft,
            shape
        )
    else backgroundModifier then Modifier

    // The click handler is applied before the 16.dp padding, so the padded area is also part of
    // the clickable region.
    Column(
        borderModifier.clickableWithHandler(option, onClick).padding(16.dp)
    ) {
        EventOptionName(
            optionName = option.GetDescription(),
        )
        Spacer(
            modifier = Modifier.size(4.dp)
        )
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.End
        ) {
            EventOptionLabel(option.isRecommended(), option.getMaxQuantity())
            // A missing original price is shown as 0. hasRemainingQuantity is passed in
            // explicitly, so EventOptionPrice's discount-based default does not apply here.
            EventOptionPrice(
                beforePrice = option.getOriginalPrice() ?: 0,
                discountPercent = option.GetDiscountPercent(),
                finalPrice = option.getFinalPrice(),
                hasRemainingQuantity = option.hasRemainingQuantity()
            )
        }
    }
}

@Composable
@Preview
fun EventOptionItemComponentPreview() {
    // Each lambda covers one branch: both label cases, a name, and prices with a discount, without
    // a discount and with no remaining quantity.
    previewColumnArray(
        { EventOptionLabel(isRecommended = true, maxQuantity = 1) },
        { EventOptionLabel(isRecommended = false, maxQuantity = 5) },
        { EventOptionName(optionName = "옵션 이름") },
        { EventOptionPrice(beforePrice = 100000, discountPercent = 30, finalPrice = 70000) },
        { EventOptionPrice(beforePrice = 100000, discountPercent = 0, finalPrice = 100000) },
        {
            EventOptionPrice(
                beforePrice = 100000,
                discountPercent = 30,
                finalPrice = 70000,
                hasRemainingQuantity = false
            )
        },
    )
}

@Composable
fun EventOptionLabel(
    isRecommended: Boolean,
    maxQuantity: Int
) {
    // The recommended flag takes priority over the quantity. When the option is not recommended
    // and maxQuantity is 0 or less, nothing is drawn; for example, maxQuantity 5 shows "5회권".
    if (isRecommended) {
        Text(
            text = "1회체험가",
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.captionXsDefault
        )
    } else if (maxQuantity > 0) {
        Text(
            text = "${maxQuantity}회권",
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionXsDefault
        )
    }
}

@Composable
fun EventOptionName(optionName: String, modifier: Modifier = Modifier) {
    Text(
        text = optionName,
        color = SemanticColorToken.Content.Neutral.default,
        style = BdsTypography.bodySDefault,
        modifier = modifier,
    )
}

/**
 * hasRemainingQuantity defaults to whether there is a discount, so a call that gives only prices
 * shows the struck-through layout only when discountPercent is above 0.
 */
@Composable
fun EventOptionPrice(
    beforePrice: Int,
    discountPercent: Int,
    finalPrice: Int,
    hasRemainingQuantity: Boolean = discountPercent > 0
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With 100000, 30 and 70000, this branch shows a struck-through 100000, then "30%", then
        // 70000 in the title style.
        if (hasRemainingQuantity) {
            Text(
                text = FormatUtils.formatWonAmount(beforePrice),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionXsDefault.copy(
                    textDecoration = TextDecoration.LineThrough
                )
            )
            // The percent text is hidden at 0%, which leaves only the struck-through original
            // price and the final price.
            if (discountPercent > 0) {
                Text(
                    text = "$discountPercent%",
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.titleMDefault,
                )
            }
            Text(
                text = FormatUtils.formatWonAmount(finalPrice),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleMDefault,
            )
        } else {

            // Without remaining quantity, only beforePrice is shown in the full title style and
            // finalPrice is ignored. This is the preview's 100000 case with hasRemainingQuantity =
            // false.
            Text(
                text = FormatUtils.formatWonAmount(beforePrice),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleMDefault,
            )
        }
    }
}

@Composable
fun EventOptionsItemComponent(
    options: EventOptions,
) {
    // Only the first three options are shown until "show more" is pressed
    var optionState by rememberSaveable {
        // take(3) on a list of three or fewer items returns all of them, so remainingNum becomes 0
        // and the button is never shown. The visible list is saved with rememberSaveable, so it
        // can outlive recreation.
        mutableStateOf(
            options.items.take(3)
        )
    }

    Column(
        modifier = Modifier.padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // animateContentSize animates the height change when the button expands the list.
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            optionState.forEach { item ->
                ModelComposer(
                    model = item
                )
            }
        }

        // For example, 7 items with 3 visible gives 4, and the button reads "4개 더보기".
        val remainingNum = options.items.size - optionState.size
        if (remainingNum > 0) {
            BottomButtonUnitComponent(
                onClick = { optionState = optionState + (options.items - optionState) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                text = "${remainingNum}개 더보기",
                enabled = true,
                type = ButtonColorType.COMMON_SECONDARY
            )
        }
    }
}
