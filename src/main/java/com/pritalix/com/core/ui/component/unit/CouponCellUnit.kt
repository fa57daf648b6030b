/*
 * Draws one coupon entry as a full-width rounded card built from flags, colors and strings. The
 * card has an optional circular icon on the left, a text column in the middle that fills the
 * remaining width, and an optional circular action button on the right. The caller supplies every
 * color, resource id and text; nothing is remembered between recompositions. Taps go to one of
 * three callbacks: the card as a whole, the underlined link, or the trailing button. Sections are
 * hidden by flags, by empty strings or by a null resource id.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * 쿠폰 셀
 */
@UnitComponent(message = "CouponCellUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun CouponCellUnit(
    // Icon Box
    hasIconBox: Boolean,
    hasIcon: Boolean,
    iconBoxBackground: Color,
    iconBoxBorderColor: Color,
    iconTint: Color,
    @DrawableRes iconRes: Int,

    // Cell
    cellBackground: Color,
    borderColor: Color,
    borderWidth: Dp,

    // Title
    @DrawableRes titleIconRes: Int,
    titleIconTint: Color,
    title: String,
    titleColor: Color,

    // Coupon info
    couponName: String,
    couponNameColor: Color,
    description: String,
    descriptionColor: Color,

    // Badge
    badgeText: String,
    badgeBackground: Color,
    badgeTextColor: Color,

    // Footer
    expirationText: String,
    expirationColor: Color,

    // Underline text
    showUnderline: Boolean,
    underlineText: String,
    underlineColor: Color,

    // Trailing button (nullable)
    @DrawableRes trailingIconRes: Int?,
    trailingBoxBackground: Color,
    trailingIconTint: Color,

    onClick: () -> Unit,
    onUnderlineClick: () -> Unit,
    onTrailingClick: () -> Unit
) {
    // One shape is shared by the background and the border so their rounded corners line up at a
    // 16dp radius.
    val cellShape = RoundedCornerShape(16.dp)
    // Because clickable comes first in the modifier chain, the whole card, including its padding,
    // is the tap target for onClick. The end padding shrinks to 12dp when the trailing button is
    // present, since that button adds 8dp of its own padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(cellBackground, cellShape)
            .border(borderWidth, borderColor, cellShape)
            .padding(
                start = 16.dp,
                top = 14.dp,
                end = if (trailingIconRes != null) 12.dp else 16.dp,
                bottom = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon Box
        if (hasIconBox) {
            // The 24dp circle minus 4dp padding on each side leaves 16dp for the icon. The 1.5dp
            // ring is drawn inside that 24dp.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(iconBoxBackground, CircleShape)
                    .border(width = 1.5.dp, color = iconBoxBorderColor, shape = CircleShape)
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // When hasIconBox is true and hasIcon is false, only the empty bordered circle is
                // shown. In that case iconRes is never read.
                if (hasIcon) {
                    // Called with no size modifier, so the icon takes the 16dp left inside the
                    // box.
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        tint = iconTint
                    )
                }
            }
            // The spacer sits inside the hasIconBox branch. Without the icon box, the text column
            // starts right at the 16dp start padding.
            Spacer(modifier = Modifier.width(12.dp))
        }

        // Content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Gaps: 6dp between the outer groups (text block, badge row, link), 4dp between the
            // title row and the coupon text, and 2dp between the name and the description.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Title row
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title icon is drawn on every call, so titleIconRes must always be a
                    // valid drawable id, even when no title icon is wanted.
                    Icon(
                        painter = painterResource(id = titleIconRes),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = titleIconTint
                    )
                    Text(
                        text = title,
                        color = titleColor,
                        style = BdsTypography.titleSDefault
                    )
                }

                // Only couponName can be left out, by passing an empty string. The description
                // Text is drawn whatever its value.
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Coupon name
                    if (couponName.isNotEmpty()) {
                        Text(
                            text = couponName,
                            color = couponNameColor,
                            style = BdsTypography.captionMDefault
                        )
                    }

                    // Description
                    Text(
                        text = description,
                        color = descriptionColor,
                        style = BdsTypography.captionMDefault
                    )
                }
            }

            // The badge appears only for non-empty badgeText. The expiration text is always drawn
            // after it, so without a badge the expiration moves to the start of the row.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Badge
                if (badgeText.isNotEmpty()) {
                    // The arguments are positional, so their order must match the parameter order
                    // of BadgeDefaultUnit. badgeTextColor is passed in two places, next to
                    // Color.Transparent.
                    BadgeDefaultUnit(
                        false,
                        16.dp,
                        4.dp,
                        4.dp,
                        BdsTypography.label10Bold.fontSize,
                        FontWeight.Bold,
                        12.dp,
                        2.dp,
                        badgeBackground,
                        badgeTextColor,
                        Color.Transparent,
                        badgeTextColor,
                        badgeText
                    )
                }

                // Expiration date
                Text(
                    text = expirationText,
                    color = expirationColor,
                    style = BdsTypography.captionSDefault
                )
            }

            // Underline button
            if (showUnderline) {
                // The underline link has its own clickable inside the card's clickable. A tap on
                // this text calls onUnderlineClick instead of the card's onClick.
                Text(
                    text = underlineText,
                    modifier = Modifier.clickable { onUnderlineClick() },
                    color = underlineColor,
                    textDecoration = TextDecoration.Underline,
                    style = BdsTypography.captionSDefault
                )
            }
        }

        // Trailing icon button
        if (trailingIconRes != null) {
            // The 8dp padding around the 28dp circle gives a 44dp tap area, which is handled by
            // onTrailingClick separately from the card's onClick.
            Box(
                modifier = Modifier
                    .clickable { onTrailingClick() }
                    .padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The 28dp circle minus 6dp padding on each side leaves 16dp for the trailing
                // icon.
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .background(trailingBoxBackground, CircleShape)
                        .padding(6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Inside the null check, trailingIconRes is smart-cast to Int, so
                    // painterResource gets a non-null id.
                    Icon(
                        painter = painterResource(id = trailingIconRes),
                        contentDescription = null,
                        tint = trailingIconTint
                    )
                }
            }
        }
    }
}
