/*
 * Draws one prepayment event option as a bordered, clickable row, with the option's title and
 * description on the left and its prices in a fixed 100dp column on the right. Every block reads
 * its text from the single PaymentOptionGettable passed in. A tap anywhere inside the border looks
 * up GetModelDetailHandler at click time and invokes what it returns. The right column always ends
 * with the discounted price.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable

import ui.util.applyBorderColor
import androidx.compose.foundation.clickable

import theme.current

import theme.AppTheme

/**
 * 선결제 이벤트 옵션 아이템 컴포넌트
 */
@Composable
fun PrepaymentEventOptionItemComponent(
    gettable: PaymentOptionGettable,
) {
    val typography = BdsTypography
    // alignPad (4dp) serves as the outer vertical padding, the gap between the two columns, the
    // gaps between stacked blocks and the badge's horizontal padding, so changing it moves all of
    // these together.
    val alignPad = 4.dp
    // smPad is used only as the badge's vertical padding.
    val smPad = 1.dp
    // Order matters: the 18dp/4dp padding sits outside the border, the click is applied to the
    // bordered box, and the 16dp/12dp padding sits inside it. Moving a padding call changes which
    // side of the border it lands on.
    val commonModifier = Modifier.fillMaxWidth().padding(
        horizontal = 18.dp,
        vertical = alignPad
    ).applyBorderColor(
        width = 1.dp,
        color = SemanticColorToken.Outline.Neutral.soft,
        shape = AppTheme.current.cornerShape
    ).clickable { gettable.GetModelDetailHandler().invoke() }.padding(
        horizontal = 16.dp,
        vertical = 12.dp
    )

    // The left column's weight(1f) takes whatever width is left after the fixed 100dp right column
    // and the 4dp gap. Long titles and descriptions therefore wrap or clip instead of pushing the
    // prices out of the row.
    Row(
        modifier = commonModifier,
        horizontalArrangement = Arrangement.spacedBy(alignPad)
    ) {
        //left
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at one line and the description at three. The row's height
            // therefore grows with the description up to three lines, and the right column stays
            // vertically centred against it.
            TitleBlock(
                gettable = gettable,
                color = SemanticColorToken.Content.Neutral.soft,
                style = typography.captionXsStrong,
                maxLines = 1
            )
            Spacer(Modifier.height(alignPad))
            DescriptionBlockComponent(
                gettable,
                color = Color(0xFF484760),
                style = typography.captionSDefault,
                maxLines = 3
            )
        }
        //right
        Column(
            modifier = Modifier.width(100.dp).align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The original price and discount badge show only when the discount percent is
            // positive. Otherwise only the discounted price is drawn.
            if (gettable.GetDiscountPercent() > 0) {
                // fillMaxWidth with Center arrangement keeps the original price and the badge
                // centred as a pair inside the 100dp column.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OriginalPriceBlockComponent(
                        gettable,
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = typography.captionSDefault
                    )
                    Spacer(Modifier.width(alignPad))
                    // The background is applied before the padding, so the pink rounded fill also
                    // covers the 4dp by 1dp space around the percent text.
                    Box(
                        modifier = Modifier.background(
                            color = Color(0xFFFFF0F5),
                            shape = RoundedCornerShape(6.dp)
                        ).padding(horizontal = alignPad, vertical = smPad)
                    ) {
                        DiscountPercentBlockComponent(
                            gettable,
                            color = Color(0xFFFF528D),
                            style = typography.captionXxsStrong
                        )
                    }
                }
            }
            // This spacer sits outside the if, so the 4dp gap above the discounted price stays
            // even when no original price is shown.
            Spacer(Modifier.height(alignPad))
            // Drawn whatever the discount percent is, including zero, so every option shows at
            // least this price.
            DiscountPriceBlockComponent(
                gettable,
                color = SemanticColorToken.Content.Pink.default,
                style = typography.titleSDefault,
            )
        }
    }

}


