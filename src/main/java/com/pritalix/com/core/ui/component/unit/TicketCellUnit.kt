/*
 * Draws one ticket cell as a rounded, bordered card whose rows stack in a column with a fixed gap
 * between them. The composable keeps no state; each row is placed or skipped from the arguments
 * alone, and the title is the only row placed every time. Two taps are wired: a tap anywhere on
 * the card runs onClick, while a tap on the write button at the bottom runs onSecondaryClick.
 * HorizontalGap supplies the fixed horizontal gaps inside the rows.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography

// 티켓 셀 유닛: 코드/상태/위치 헤더, 태그와 이름, 제목, 일시, 가격, 부가 문구, 작성 버튼을 세로로 쌓는다.
// Every value comes from the caller (TicketCellComponent) in this order; an empty or null text
// leaves its row out.
@UnitComponent
@Composable
fun TicketCellUnit(
    containerColor: Color,
    backgroundColor: Color,
    borderWidth: Dp,
    codeText: String?,
    statusColor: Color,
    locationText: String?,
    badgeBorderColor: Color,
    badgeBackgroundColor: Color,
    badgeIconRes: Int?,
    tagColor: Color,
    tagText: String?,
    outlineColor: Color,
    nameText: String?,
    buttonContainerColorOn: Color,
    buttonContainerColorOff: Color,
    descriptionText: String?,
    noticeText: String?,
    borderColor: Color,
    dividerColor: Color,
    titleText: String,
    titleColor: Color,
    titleFontSize: TextUnit,
    dateText: String?,
    dateColor: Color,
    dateSpacing: Dp,
    timeText: String?,
    timeColor: Color,
    timeDividerColor: Color,
    priceText: String?,
    priceBorderColor: Color,
    priceBackgroundColor: Color,
    annotatedText: AnnotatedString,
    annotatedTextColor: Color,
    extraText: String?,
    writeIconOnRes: Int?,
    writeIconOffRes: Int?,
    profileButtonContainerColor: Color,
    profileButtonLabelColor: Color,
    profileButtonIconColor: Color,
    profileButtonOutlineColor: Color,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    spacing: Dp,
    onClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // One 12dp shape is shared by the background and the border, so the fill and the outline round
    // the same corners.
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters: background and border come before clickable and padding, so the
    // whole card, padding included, takes the tap, and spacing falls between every direct child of
    // this column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(containerColor, shape)
            .border(BorderStroke(borderWidth, borderColor), shape)
            .clickable { onClick() }
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Header: the code on the left and the location, in the status color, on the right.
        if (!codeText.isNullOrEmpty() || !locationText.isNullOrEmpty()) {
            // The Row measures the unweighted location first and then gives the weighted code all
            // the width that is left, so a long location shrinks the space for the code.
            Row(
                modifier = Modifier.fillMaxWidth().background(backgroundColor, RoundedCornerShape(4.dp)).padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // orEmpty keeps the weighted Text in place when only a location is given, so the
                // location is still pushed to the right end.
                Text(
                    text = codeText.orEmpty(),
                    color = timeColor,
                    style = BdsTypography.captionMDefault,
                    modifier = Modifier.weight(1f),
                )
                Text(text = locationText.orEmpty(), color = statusColor, style = BdsTypography.captionMStrong)
            }
        }
        // The tag chip, the name and the optional badge icon share one row.
        if (!tagText.isNullOrEmpty() || !nameText.isNullOrEmpty() || badgeIconRes != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!tagText.isNullOrEmpty()) {
                    // The tag chip paints its background, then its border, and pads inside both;
                    // the 6dp gap after it is added only when the tag is shown.
                    Text(
                        text = tagText,
                        color = tagColor,
                        style = BdsTypography.captionMStrong,
                        modifier = Modifier
                            .background(badgeBackgroundColor, RoundedCornerShape(4.dp))
                            .border(1.dp, badgeBorderColor, RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                    HorizontalGap(6.dp)
                }
                if (!nameText.isNullOrEmpty()) {
                    Text(text = nameText, color = titleColor, style = BdsTypography.captionMDefault)
                }
                badgeIconRes?.let {
                    // The 4dp gap comes before the badge whether or not anything precedes it, so a
                    // badge alone starts 4dp from the row's edge; Color.Unspecified leaves the
                    // drawable's own colors.
                    HorizontalGap(4.dp)
                    Icon(painter = painterResource(it), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(16.dp))
                }
            }
        }
        // The title wraps to at most two lines; the explicit fontSize is applied over
        // titleSDefault's size, and an unspecified fontSize keeps the style's size.
        Text(
            text = titleText,
            color = titleColor,
            fontSize = titleFontSize,
            style = BdsTypography.titleSDefault,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        if (!descriptionText.isNullOrEmpty()) {
            // The description shares dateColor with the date text.
            Text(text = descriptionText, color = dateColor, style = BdsTypography.bodySDefault)
        }
        // Date and time, split by a short divider when both are there.
        if (!dateText.isNullOrEmpty() || !timeText.isNullOrEmpty()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!dateText.isNullOrEmpty()) {
                    Text(text = dateText, color = dateColor, style = BdsTypography.captionMDefault)
                }
                if (!dateText.isNullOrEmpty() && !timeText.isNullOrEmpty()) {
                    // The divider is 1dp wide with dateSpacing on each side, so with a dateSpacing
                    // of 4dp the time starts 9dp after the date.
                    HorizontalGap(dateSpacing)
                    Box(modifier = Modifier.width(1.dp).height(10.dp).background(timeDividerColor))
                    HorizontalGap(dateSpacing)
                }
                if (!timeText.isNullOrEmpty()) {
                    Text(text = timeText, color = timeColor, style = BdsTypography.captionMDefault)
                }
            }
        }
        if (!priceText.isNullOrEmpty()) {
            // The price chip uses titleColor for its text and the same pattern as the tag chip:
            // background, border, then 6dp by 2dp padding.
            Text(
                text = priceText,
                color = titleColor,
                style = BdsTypography.bodySStrong,
                modifier = Modifier
                    .background(priceBackgroundColor, RoundedCornerShape(4.dp))
                    .border(1.dp, priceBorderColor, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
        // annotatedTextColor is the base color; spans in annotatedText that set their own color
        // keep it.
        if (annotatedText.isNotEmpty()) {
            Text(text = annotatedText, color = annotatedTextColor, style = BdsTypography.captionMDefault)
        }
        if (!noticeText.isNullOrEmpty() || !extraText.isNullOrEmpty()) {
            // The divider and the two texts are direct children of the card's column, so each one
            // is spacing away from the next; the divider appears once whenever either text is
            // present.
            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(dividerColor))
            if (!noticeText.isNullOrEmpty()) {
                Text(text = noticeText, color = timeColor, style = BdsTypography.captionMDefault)
            }
            if (!extraText.isNullOrEmpty()) {
                Text(text = extraText, color = timeColor, style = BdsTypography.captionMDefault)
            }
        }
        // The write button: the "on" icon while writing is available, the "off" icon once done.
        val writeIconRes = writeIconOnRes ?: writeIconOffRes
        // The on icon wins when both ids are given, and the fill follows it: with on null and off
        // set, the button shows the off icon on buttonContainerColorOff; with both null, the
        // button is left out.
        if (writeIconRes != null) {
            // This inner clickable takes taps on the button, so they run onSecondaryClick and not
            // the card's onClick.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (writeIconOnRes != null) buttonContainerColorOn else buttonContainerColorOff,
                        RoundedCornerShape(8.dp),
                    )
                    .border(1.dp, profileButtonOutlineColor, RoundedCornerShape(8.dp))
                    .clickable { onSecondaryClick() }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is drawn at 20dp on its own small rounded fill and outline, centred in
                // the full-width button.
                Icon(
                    painter = painterResource(writeIconRes),
                    contentDescription = null,
                    tint = profileButtonIconColor,
                    modifier = Modifier
                        .size(20.dp)
                        .background(profileButtonContainerColor, RoundedCornerShape(4.dp))
                        .border(1.dp, outlineColor, RoundedCornerShape(4.dp)),
                )
            }
        }
    }
}

/**
 * A fixed-width Spacer for the rows above; it sets no height, so it adds only horizontal space.
 */
@Composable
private fun HorizontalGap(width: Dp) {
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(width))
}
