/*
 * Draws one reservation card in a list from a ReservationListCellGettable, and previews it with
 * sample ReservationSummary values. ReservationListCellComponent builds the card frame and stacks
 * a header, a divider and a content row. The two private helpers read the same gettable: the
 * header shows the status label and an optional chip, and the content shows the thumbnail, badge,
 * title, captions and date. The previews build summaries through buildSummary, using
 * sampleVisitTimes for the preferred and visit dates.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.badge.ButtonChipBlock
import app.badge.badgeDefault
import theme.appShapes
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellBadge
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.model.content.reservation.ReservationListCellGettable
import com.ixverel.beautyplastic.model.content.reservation.ReservationListCellStatus
import com.ixverel.beautyplastic.model.content.reservation.ReservationSummary
import java.util.Date

// Sample visit times for previews; entries that fail to parse are skipped.
internal val sampleVisitTimes = listOf("2026-05-20 18:30:00", "2026-05-21 14:00:00", "2026-05-22 11:00:00")
    .mapNotNull { runCatching { ReservationDateFormat.serverParam.parse(it) }.getOrNull() }

/**
 * Entry point for one list cell; the whole card reads from the single gettable passed in, and the
 * header and content take that same object.
 */
@Composable
fun ReservationListCellComponent(gettable: ReservationListCellGettable) {
    val shape = MaterialTheme.appShapes.medium
    // Modifier order matters. The outer padding is a margin outside the click area. Clip comes
    // before background so the fill takes the rounded shape, and before clickable so the ripple is
    // clipped too. The 12dp padding sits inside the click area. A null detail action still leaves
    // the card clickable, but a tap does nothing.
    Column(
        modifier = Modifier
            .padding(horizontal = 18.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(SemanticColorToken.Container.Neutral.inverse)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, shape)
            .clickable { gettable.getDetailAction()?.invoke() }
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Header, divider and content are spaced 8dp apart by the column's spacedBy arrangement.
        ReservationListCellHeader(gettable)
        HorizontalDivider(color = SemanticColorToken.Divider.default)
        ReservationListCellContent(gettable)
    }
}

@Composable
private fun ReservationListCellHeader(gettable: ReservationListCellGettable) {
    // The status drives both the label text, through labelRes, and its color.
    val status = gettable.cellStatus
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(status.labelRes),
            style = BdsTypography.bodySStrong,
            color = when (status) {
                // CONFIRM uses the primary color and CANCEL the soft neutral color; every other
                // status falls to the default neutral color in the else branch.
                ReservationListCellStatus.CONFIRM -> SemanticColorToken.Content.Primary.default
                ReservationListCellStatus.CANCEL -> SemanticColorToken.Content.Neutral.soft
                else -> SemanticColorToken.Content.Neutral.default
            },
        )
        // The chip appears only when the gettable supplies one, and its tap runs the chip's own
        // onClick, not the card's detail action. With SpaceBetween, the label sits at the start
        // and the chip at the end.
        gettable.chip?.let {
            ButtonChipBlock(
                type = ButtonChip.Type.FILL,
                size = ButtonChip.Size.SMALL,
                colorSet = it.type.colorSet,
                text = it.text,
                onClick = it.onClick,
            )
        }
    }
}

@Composable
private fun ReservationListCellContent(gettable: ReservationListCellGettable) {
    // Top alignment keeps the thumbnail level with the badge even when the text column is taller
    // than 64dp.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ImageThumbnailSmallBlockUrlComponent(
            url = gettable.GetImageThumbnail(),
            size = 64.dp,
        )

        // Weight 1f gives the text column all width left after the 64dp thumbnail and 12dp gap, so
        // the single-line title and captions ellipsize instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val badge = gettable.badge
            badgeDefault(
                type = BadgeDefault.Type.OUTLINE,
                size = BadgeDefault.Size.SMALL,
                color = when (badge) {
                    ReservationCellBadge.EVENT_ASK -> BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK
                    ReservationCellBadge.EVENT_PAYMENT -> BadgeDefault.ColorStyle.PRIMARY_SUBTLE
                },
                text = stringResource(badge.labelRes),
            )
            // The title is capped at one line and is always shown, even if GetTitle returns an
            // empty string.
            Text(
                text = gettable.GetTitle(),
                style = BdsTypography.titleSDefault,
                color = SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Only non-empty captions are shown, separated by dividers.
            val captions = listOf(gettable.subtitle, gettable.description)
                .filter { it.isNotEmpty() }
                .map { caption ->
                    @Composable {
                        Text(
                            text = caption,
                            style = BdsTypography.captionMDefault,
                            color = SemanticColorToken.Content.Neutral.subtle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            // If both subtitle and description are empty, the list is empty and the group is
            // skipped, so no stray divider is drawn. For example, subtitle "A" with an empty
            // description gives a group with one caption.
            if (captions.isNotEmpty()) {
                DividedRowGroup(
                    items = captions,
                    dividerType = RowDividerType.LINE,
                    dividerColor = SemanticColorToken.Divider.default,
                )
            }
            // An empty date string hides the line entirely rather than leaving a blank 2dp-spaced
            // row.
            val dateTime = gettable.GetDateTime()
            if (dateTime.isNotEmpty()) {
                Text(
                    text = dateTime,
                    style = BdsTypography.captionMDefault,
                    color = SemanticColorToken.Content.Neutral.soft,
                )
            }
        }
    }
}

/**
 * Eight payment cells that combine the status string with an optional button title, a
 * preferred-time list or a single visit time.
 */
@Preview
@Composable
private fun ReservationListCellPaymentPreview() {
    previewColumnArray(
        { ReservationListCellComponent(buildSummary("진행중")) },
        { ReservationListCellComponent(buildSummary("진행중", buttonTitle = "결제정보")) },
        {
            ReservationListCellComponent(
                buildSummary("진행중", preferredTimes = sampleVisitTimes)
            )
        },
        {
            ReservationListCellComponent(
                buildSummary("진행중", buttonTitle = "결제정보", preferredTimes = sampleVisitTimes)
            )
        },
        {
            // The visit time is the first sample date, or null if no sample string parsed.
            ReservationListCellComponent(
                buildSummary("확정", visitTime = sampleVisitTimes.firstOrNull())
            )
        },
        {
            ReservationListCellComponent(
                buildSummary("확정", buttonTitle = "결제정보", visitTime = sampleVisitTimes.firstOrNull())
            )
        },
        {
            ReservationListCellComponent(
                buildSummary("취소", preferredTimes = sampleVisitTimes)
            )
        },
        {
            ReservationListCellComponent(
                buildSummary("방문완료", visitTime = sampleVisitTimes.firstOrNull())
            )
        },
    )
}

/**
 * The same layout with isPayment set to false, for the non-payment reservation case.
 */
@Preview
@Composable
private fun ReservationListCellAskPreview() {
    previewColumnArray(
        {
            ReservationListCellComponent(
                buildSummary("진행중", isPayment = false, preferredTimes = sampleVisitTimes)
            )
        },
        {
            ReservationListCellComponent(
                buildSummary("확정", isPayment = false, visitTime = sampleVisitTimes.firstOrNull())
            )
        },
    )
}

/**
 * Fixed event and hospital names keep the previews comparable, while the status, payment flag,
 * times and button vary per call. The button is built only when buttonTitle is non-null, so the
 * default gives a summary with no button.
 */
private fun buildSummary(
    status: String,
    isPayment: Boolean = true,
    buttonTitle: String? = null,
    preferredTimes: List<Date> = emptyList(),
    visitTime: Date? = null,
): ReservationSummary = ReservationSummary(
    status = status,
    isPayment = isPayment,
    event = ReservationSummary.Event(name = "폭탄수분 물광톡신주사"),
    hospital = ReservationSummary.Hospital(name = "예시 병원", region = "서울 강남역"),
    reservation = ReservationSummary.Reservation(preferredTimes = preferredTimes, visitTime = visitTime),
    button = buttonTitle?.let { ReservationSummary.Button(title = it) },
)
