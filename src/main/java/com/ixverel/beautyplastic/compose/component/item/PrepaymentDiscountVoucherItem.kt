/*
 * Renders a prepayment discount voucher as a pink card with three parts: an icon beside the title,
 * a description, and then the expiration text. All three read from one DiscountVoucherGettable.
 * The same object is passed to TitleBlock and DescriptionBlockComponent, so its type has to
 * satisfy both of them.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherGettable
import ui.util.applyBorderColor
import com.ixverel.beautyplastic.compose.theme.babiShape
import theme.BabiTheme
import app.resources3.DrawableRes

@Composable
fun PrepaymentDiscountVoucherItemComponent(
    gettable: DiscountVoucherGettable
) {
    // Modifier order matters here. The first padding leaves 18 dp side margins and a 16 dp bottom
    // margin outside the card. The border and background are then drawn in the card shape. The
    // last 16 dp padding insets the content inside the pink area. Swapping the two paddings would
    // move the fill out into the margins.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp, bottom = 16.dp)
            .applyBorderColor(1.dp, SemanticColorToken.Outline.Pink.subtle, BabiTheme.babiShape.card)
            .background(AtomicColorPalette.Pink.c100, BabiTheme.babiShape.card)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The icon and title are 6 dp apart and centred vertically against each other.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription makes accessibility services treat the icon as decorative,
            // and the title beside it carries the meaning.
            Icon(
                painter = painterResource(DrawableRes.voucherIcon),
                contentDescription = null,
                modifier = Modifier,
                tint = SemanticColorToken.Content.Pink.default
            )
            TitleBlock(
                gettable,
                color = SemanticColorToken.Content.Pink.default,
                style = BdsTypography.titleSDefault
            )
        }

        // The color and style are passed by position after the named descriptionGettable argument.
        // Kotlin allows this only because that named argument stays in its own first position.
        DescriptionBlockComponent(
            descriptionGettable = gettable,
            Color(0xFF484760),
            BdsTypography.bodySDefault
        )

        // Shows the expiration string exactly as the gettable returns it, with no formatting, in
        // the soft neutral caption style.
        Text(gettable.GetExpirationDateTime(), color = SemanticColorToken.Content.Neutral.soft, style = BdsTypography.captionXxsDefault)
    }
}
