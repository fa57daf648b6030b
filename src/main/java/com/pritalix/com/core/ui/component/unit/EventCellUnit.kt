/*
 * Draws one event cell as a row: a fixed-size image box on the left with its overlays, then a
 * column of text rows that takes whatever width is left. Every text, color, style and icon comes
 * from the caller, and nothing is remembered between compositions, so the cell changes only when
 * its arguments do. Of the text rows, only the title and the price row are placed every time; each
 * of the others checks its own texts or list first. A tap on the cell runs action, but a tap on
 * the delivery chip runs secondaryAction instead.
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * 이벤트 셀: 이미지(인덱스 배지, 미니 라벨) 옆에 브랜드, 제목, 가격, 평점, 배송, 시술 부위, 비고를 쌓는다.
 * Empty texts and lists leave their rows out.
 */
@UnitComponent(message = "EventCellUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun EventCellUnit(
    labelPaddingHorizontal: Dp,
    imageItem: String?,
    imageCornerRadius: Dp,
    imageOutlineColor: Color,
    miniProductLabel: String,
    miniProductLabelGradientStart: Color,
    miniProductLabelGradientEnd: Color,
    tagList: List<Pair<String, Int?>>,
    tagTextStyle: TextStyle,
    tagTextColor: Color,
    tagIconColor: Color,
    brandLabelColor: Color,
    brandLabelText: String,
    mallText: String,
    mallTextColor: Color,
    tintColor: Color,
    productTitle: String,
    productTitleColor: Color,
    productTitleStyle: TextStyle,
    productSubTitle: String,
    productSubTitleColor: Color,
    priceText: String,
    priceTextColor: Color,
    priceTextStyle: TextStyle,
    priceSpacing: Dp,
    priceSubLabel: String,
    priceSubLabelColor: Color,
    priceSubLabelStyle: TextStyle,
    benefitLabel: String,
    benefitLabelColor: Color,
    benefitLabelStyle: TextStyle,
    @DrawableRes benefitIcon: Int,
    benefitIconSize: Dp,
    benefitIconColor: Color,
    originPriceText: String,
    originPriceTextColor: Color,
    priceDiscountRateText: String,
    priceDiscountRateTextColor: Color,
    priceDiscountRateTextStyle: TextStyle,
    priceDividerColor: Color,
    ratingText: String,
    ratingTextColor: Color,
    reviewCountText: String,
    @DrawableRes reviewIcon: Int,
    deliveryBackgroundColor: Color,
    deliveryTextColor: Color,
    deliveryTextStyle: TextStyle,
    deliveryText: String,
    deliveryCaptionColor: Color,
    deliveryCaptionStyle: TextStyle,
    subjectList: List<Pair<String, String>>,
    subjectGradientStart: Color,
    subjectGradientEnd: Color,
    subjectTextStyle: TextStyle,
    subjectBorderColor: Color,
    subjectMore: String,
    subjectMoreTextColor: Color,
    remarkText: String,
    @DrawableRes colorFilter: Int,
    badgeColorGradientStart: Color,
    badgeColorGradientEnd: Color,
    badgeOutlineStroke: Color,
    @DrawableRes badgeItem: Int?,
    badgeTextColor: Color,
    selected: Boolean,
    frameColor: Color,
    frameOutlineColor: Color,
    action: () -> Unit,
    secondaryAction: () -> Unit,
) {
    // One shape both clips the image box and draws its outline, so imageCornerRadius rounds the
    // picture and the border together.
    val imageShape = RoundedCornerShape(imageCornerRadius)
    // A selected cell gets a frame around the whole row.
    val frameModifier = if (selected) {
        // Border first, then padding: the 1dp line sits on the outer edge and the content moves
        // 8dp inward on every side, which leaves a selected cell's text column 16dp narrower than
        // an unselected one.
        Modifier.border(1.dp, frameOutlineColor, RoundedCornerShape(12.dp)).padding(8.dp)
    } else Modifier
    // clickable comes before the frame, so the touch area and ripple cover the frame and its
    // padding, not only the inner content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { action() }
            .then(frameModifier),
    ) {
        // tintColor is painted under everything inside the clipped shape, so it shows wherever the
        // children draw nothing; the children stack in order, and each later one draws on top of
        // the earlier ones.
        Box(
            modifier = Modifier
                .size(EVENT_CELL_IMAGE_SIZE)
                .clip(imageShape)
                .background(tintColor)
                .border(1.dp, imageOutlineColor, imageShape),
        ) {
            // The image is sized to the whole box; the badge and the label come after it in the
            // Box and so are drawn over it.
            NetworkImageUnitComponent(imageUrl = imageItem, modifier = Modifier.size(EVENT_CELL_IMAGE_SIZE))
            if (badgeItem != null) {
                // With no alignment of its own, the badge sits at the Box's top-start corner, 4dp
                // in from both edges: a 20dp gradient circle with a 12dp icon in the middle.
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(20.dp)
                        .background(Brush.linearGradient(listOf(badgeColorGradientStart, badgeColorGradientEnd)), CircleShape)
                        .border(1.dp, badgeOutlineStroke, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The tint replaces the drawable's own colors with badgeTextColor.
                    Icon(
                        painter = painterResource(id = badgeItem),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = badgeTextColor,
                    )
                }
            }
            // The mini label is a full-width strip along the bottom edge, cut to one line with an
            // ellipsis; the box's clip rounds its lower corners to match the image.
            if (miniProductLabel.isNotEmpty()) {
                Text(
                    text = miniProductLabel,
                    style = BdsTypography.captionSDefault,
                    color = frameColor,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(miniProductLabelGradientStart, miniProductLabelGradientEnd)))
                        .padding(horizontal = labelPaddingHorizontal, vertical = 2.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // A fixed 12dp gap, so with the 90dp image the text column starts 102dp from the cell's
        // inner left edge.
        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the column the row width left after the image and the gap; each row
        // below is 2dp from the next.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            if (tagList.isNotEmpty()) {
                // spacedBy applies between every child, icon or text, so an icon sits 6dp before
                // its own text, and the next tag starts 6dp after that text.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Each pair is (text, drawable id); a null id gives the text alone, so ("A",
                    // null) yields one Text and no Icon.
                    tagList.forEach { (text, iconId) ->
                        if (iconId != null) {
                            Icon(
                                painter = painterResource(id = iconId),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = tagIconColor,
                            )
                        }
                        Text(text = text, style = tagTextStyle, color = tagTextColor)
                    }
                }
            }
            if (brandLabelText.isNotEmpty() || mallText.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Both the brand and the mall text use mallTextColor; brandLabelColor only
                    // paints the divider between them.
                    Text(text = brandLabelText, style = BdsTypography.captionSDefault, color = mallTextColor, maxLines = 1)
                    // The 1dp by 8dp divider appears only when both texts are present; with only a
                    // brand text, the row shows it with no divider.
                    if (brandLabelText.isNotEmpty() && mallText.isNotEmpty()) {
                        Box(modifier = Modifier.padding(horizontal = 4.dp).size(width = 1.dp, height = 8.dp).background(brandLabelColor))
                    }
                    Text(text = mallText, style = BdsTypography.captionSDefault, color = mallTextColor, maxLines = 1)
                }
            }
            // The title is placed even when it is empty, and it wraps to at most two lines before
            // the ellipsis.
            Text(
                text = productTitle,
                style = productTitleStyle,
                color = productTitleColor,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (productSubTitle.isNotEmpty()) {
                Text(text = productSubTitle, style = BdsTypography.captionSDefault, color = productSubTitleColor, maxLines = 1)
            }
            if (originPriceText.isNotEmpty() || priceDiscountRateText.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The original price is struck through by copying the caption style with a
                    // line-through decoration.
                    Text(
                        text = originPriceText,
                        style = BdsTypography.captionSDefault.copy(textDecoration = TextDecoration.LineThrough),
                        color = originPriceTextColor,
                    )
                    // The same rule as in the brand row: the divider needs both the original price
                    // and the discount rate.
                    if (originPriceText.isNotEmpty() && priceDiscountRateText.isNotEmpty()) {
                        Box(modifier = Modifier.padding(horizontal = 4.dp).size(width = 1.dp, height = 8.dp).background(priceDividerColor))
                    }
                    Text(text = priceDiscountRateText, style = priceDiscountRateTextStyle, color = priceDiscountRateTextColor)
                }
            }
            // This row has no emptiness check, so benefitIcon must always be a valid drawable id;
            // priceSpacing falls between every pair of children, including after an empty
            // benefitLabel.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(priceSpacing)) {
                Text(text = benefitLabel, style = benefitLabelStyle, color = benefitLabelColor)
                Icon(
                    painter = painterResource(id = benefitIcon),
                    contentDescription = null,
                    modifier = Modifier.size(benefitIconSize),
                    tint = benefitIconColor,
                )
                Text(text = priceText, style = priceTextStyle, color = priceTextColor)
                // The sub label is the only optional part of the price row; without it the row
                // ends at the price.
                if (priceSubLabel.isNotEmpty()) {
                    Text(text = priceSubLabel, style = priceSubLabelStyle, color = priceSubLabelColor)
                }
            }
            if (ratingText.isNotEmpty() || reviewCountText.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                    // The review icon is drawn whenever either text is present, so reviewIcon must
                    // be a valid drawable id in that case; the icon takes the rating color.
                    Icon(
                        painter = painterResource(id = reviewIcon),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = ratingTextColor,
                    )
                    Text(text = ratingText, style = BdsTypography.captionSDefault, color = ratingTextColor)
                    Text(text = reviewCountText, style = BdsTypography.captionSDefault, color = ratingTextColor)
                }
            }
            if (deliveryText.isNotEmpty()) {
                // This inner clickable takes taps on the delivery chip, so they run
                // secondaryAction and do not reach the row's action.
                Row(
                    modifier = Modifier.clickable { secondaryAction() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = deliveryText,
                        style = deliveryTextStyle,
                        color = deliveryTextColor,
                        modifier = Modifier
                            .background(deliveryBackgroundColor, RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                    )
                }
            }
            if (subjectList.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Each pair becomes a bordered chip: the first string in subjectGradientStart,
                    // then a 2dp gap, then the second string in subjectGradientEnd.
                    subjectList.forEach { (label, detail) ->
                        Row(
                            modifier = Modifier
                                .border(1.dp, subjectBorderColor, RoundedCornerShape(4.dp))
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                        ) {
                            Text(text = label, style = subjectTextStyle, color = subjectGradientStart)
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(text = detail, style = subjectTextStyle, color = subjectGradientEnd)
                        }
                    }
                    // subjectMore sits inside the list check, so it never shows when subjectList
                    // is empty, even if it has text.
                    if (subjectMore.isNotEmpty()) {
                        Text(text = subjectMore, style = subjectTextStyle, color = subjectMoreTextColor)
                    }
                }
            }
            if (remarkText.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                    // The remark icon is painted from the colorFilter drawable id and tinted with
                    // deliveryCaptionColor, so that id must be valid whenever remarkText is set.
                    Icon(
                        painter = painterResource(id = colorFilter),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = deliveryCaptionColor,
                    )
                    Text(text = remarkText, style = deliveryCaptionStyle, color = deliveryCaptionColor, maxLines = 1)
                }
            }
        }
    }
}

/**
 * Both the image box and the image itself use this size, so changing it resizes both and changes
 * the width left for the text column.
 */
private val EVENT_CELL_IMAGE_SIZE = 90.dp
