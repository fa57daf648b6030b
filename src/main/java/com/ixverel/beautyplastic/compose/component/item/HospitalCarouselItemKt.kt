/*
 * Renders one fixed-width hospital card for a horizontal carousel, reading every value from a
 * HospitalCarouselGettable. HospitalCarouselItemComponent builds the framed container and places a
 * text column (TitleGroup, ReviewGroup, InfoGroup) beside a thumbnail. It adds a divider and an
 * EventCell only when carouselEvent is non-null. The whole card gets its tap handling from
 * clickableWithHandler. The event row has its own clickable, which first calls the optional
 * carouselEventClickHandler and then passes the event's scheme to SchemeHandler.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselEvent
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselGettable
import com.ixverel.beautyplastic.utils.FormatUtils

import block.DividerHorizontalComponent
import block.DividerVerticalComponent

import ui.util.clickableWithHandler

import theme.AppTheme
import theme.containerShapes

private val ItemWidth = 280.dp

private val ThumbnailSize = 48.dp
private val EventImageSize = 40.dp

@Composable
fun HospitalCarouselItemComponent(hospital: HospitalCarouselGettable) {
    val corner = AppTheme.containerShapes.medium
    // The width is fixed first, and clip, background and border share one corner shape so the fill
    // and outline match. Vertical padding comes last, so it sits inside the border. Horizontal
    // padding is left to each row, which lets the divider between the rows span the full card
    // width.
    val containerModifier = Modifier.width(ItemWidth)
        .clickableWithHandler(hospital)
        .clip(corner)
        .background(SemanticColorToken.Background.Neutral.default, corner)
        .border(1.dp, SemanticColorToken.Outline.Neutral.soft, corner)
        .padding(vertical = 14.dp)

    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 기본 정보 Row
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the text column whatever width the thumbnail leaves, so long text is
            // cut off with an ellipsis instead of pushing the thumbnail out of the 280dp card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The call order sets the vertical order. ReviewGroup may emit nothing, and
                // spacedBy adds no gap for an empty child.
                TitleGroup(hospital)
                ReviewGroup(hospital)
                InfoGroup(hospital)
            }
            ImageThumbnailSmallBlockUrlComponent(
                hospital.GetImageThumbnail(),
                ThumbnailSize
            )
        }

        // Event
        hospital.carouselEvent?.also { event ->
            DividerHorizontalComponent(
                color = SemanticColorToken.Divider.default
            )
            // The click handler is passed through unchanged, and it may be null. EventCell still
            // handles the scheme in that case.
            EventCell(
                event = event,
                onClick = hospital.carouselEventClickHandler
            )
        }
    }
}

@Composable
private fun InfoGroup(hospital: HospitalCarouselGettable) {
    // The row's height is set to the minimum intrinsic height of its children.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This first count is always shown, even when getValue() is 0, in which case it reads as 0
        // followed by the unit suffix.
        LabeledCount(
            label = "의사",
            value = "${hospital.getValue()}명"
        )

        // The second count and its leading divider appear only for a positive getAskCount(). A
        // zero or negative value drops both, so no divider is left dangling.
        hospital.getAskCount().takeIf { it > 0 }?.let { count ->
            DividerVerticalComponent(
                height = 4.dp,
                color = SemanticColorToken.Divider.default
            )
            // For example, a count of 1234 is passed through FormatUtils.formatThousands before
            // the unit suffix is appended.
            LabeledCount(
                label = "상담",
                value = "${FormatUtils.formatThousands(count)}건"
            )
        }
    }
}

@Composable
private fun ReviewGroup(hospital: HospitalCarouselGettable) {
    // The review total is read once and used both for the guard and for the label below.
    val count = hospital.getReviewTotal2()
    // An early return emits nothing when the total is zero or negative, so the rating and the
    // review text are hidden together.
    if (count <= 0) return

    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The review total appears in the Text below, so the rating block is given a count of 0
        // here.
        RatingSmallBlockComponent(
            rating = hospital.getRating(),
            ratingStyle = BdsTypography.captionSStrong,
            count = 0
        )
        DividerVerticalComponent(
            height = 4.dp,
            color = SemanticColorToken.Divider.default
        )
        Text(
            text = "${FormatUtils.formatThousands(count)}개의 후기",
            color = SemanticColorToken.Content.Primary.default,
            maxLines = 1,
            style = BdsTypography.captionSStrong
        )
    }
}

@Composable
private fun TitleGroup(hospital: HospitalCarouselGettable) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and address are each limited to a single ellipsized line, because the card width
        // is fixed.
        Text(
            text = hospital.GetTitle(),
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.titleSDefault
        )
        Text(
            text = hospital.getShortAddress(),
            color = SemanticColorToken.Content.Neutral.alter,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.captionSDefault
        )
    }
}

/**
 * Shows a subtle-colored label next to a stronger-styled value, both on one line.
 */
@Composable
private fun LabeledCount(
    label: String,
    value: String
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = SemanticColorToken.Content.Neutral.subtle,
            maxLines = 1,
            style = BdsTypography.captionSDefault
        )
        Text(
            text = value,
            color = SemanticColorToken.Content.Neutral.default,
            maxLines = 1,
            style = BdsTypography.captionSStrong
        )
    }
}

// =========================================================
// Event Cell
// =========================================================

@Composable
private fun EventCell(
    event: HospitalCarouselEvent,
    onClick: ((HospitalCarouselEvent) -> Unit)?
) {
    // clickable comes before padding, so the tap area also covers the horizontal padding.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable {
                // The optional callback runs first. When it is null, only the scheme handling
                // below happens.
                onClick?.invoke(event)
                // This runs on every tap, whether or not a callback was given.
                handleEventClick(event)
            }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageThumbnailSmallBlockUrlComponent(
            url = event.image,
            size = EventImageSize
        )
        // Weight 1f lets the event name take the width the image leaves and ellipsize within it.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = event.name,
                color = SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BdsTypography.captionMDefault
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The discount rate and discount price are handed to their blocks unchanged, in
                // the same bold style.
                DiscountPercentBlockComponent(
                    event.discountRate,
                    style = BdsTypography.bodySStrong
                )

                DiscountPriceBlockComponent(
                    event.discountPrice,
                    style = BdsTypography.bodySStrong
                )
            }
        }
    }
}

/**
 * Routes the event's scheme through SchemeHandler. EventCell calls this after the optional
 * callback on each tap.
 */
private fun handleEventClick(event: HospitalCarouselEvent) {
    SchemeHandler.handleScheme(scheme = event.scheme)
}

