/*
 * Renders one reservation card from a ReservationCellGettable: an event summary row on top, then
 * optional option, appointment-time and footer-notice sections, each preceded by an inset divider,
 * and finally an optional row of buttons. ReservationCellItemComponent reads the gettable and
 * shows or hides each later section only by whether its list or string is empty, while the private
 * section composables just lay out what they are handed. Taps come from the gettable's
 * onEventClick and from each button's onClick, and impressions are reported only when a callback
 * is passed, by wrapping the event section alone in a VisibilityTracker. The sample data, factory
 * helpers and previews at the end build anonymous gettables that show the card in many
 * combinations of sections.
 */
package com.ixverel.beautyplastic.compose.component.item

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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.BadgeDefault.ColorStyle
import com.pritalix.bds.block.variable.BadgeDefault.Size
import com.pritalix.bds.block.variable.BadgeDefault.Type
import com.pritalix.bds.block.variable.ButtonDefault.Size as ButtonSize
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellBadge
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellGettable
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime

import app.badge.badgeDefault
import app.badge.ButtonDefaultText
import icons.IconResources
import com.ixverel.beautyplastic.R
import theme.bdsShapes

/**
 * Footer text used only by the previews below. Its length makes the notice wrap onto several
 * lines, which exercises the icon alignment in ReservationCellFooterNotice.
 */
private const val CancelNotice =
    "예약만 취소됐어요. 결제 취소는 'MY예시앱 > 우측 상단 마이페이지 > 구매내역 > 주문상세' 에서 가능해요."

/**
 * Three times, each with a rank label, used by the previews to show the appointment section with
 * several rows and a rank text in front of each date.
 */
internal val SampleTimes = listOf(
    ReservationCellTime("1순위", "2026. 01. 06 (화) 19:00"),
    ReservationCellTime("2순위", "2026. 01. 07 (수) 19:00"),
    ReservationCellTime("3순위", "2026. 01. 08 (목) 19:00"),
)

/**
 * Leaves out rankLabel so that its default applies. The appointment section prints a rank only
 * when rankLabel is non-null, so this list shows a row with only the date text.
 */
private val SingleTime = listOf(
    ReservationCellTime(dateTimeText = "2026. 01. 08 (목) 19:00"),
)

/**
 * Two options for the option section. ReservationCellItemLongOptionPreview also joins this list
 * with itself to get four rows.
 */
internal val SampleOptions = listOf(
    ReservationCellOption("보들보들 페이스 보톡스", "1회권, 1개"),
    ReservationCellOption("매끈매끈 젠틀맥스 제모", "10회권, 10개"),
)

/**
 * Stacks the sections in a fixed order: event, options, appointment, footer notice, buttons. The
 * event section always renders. With every list and string in the gettable empty, the card holds
 * only that section. Each of the three middle sections brings its own 16dp-inset divider, so a
 * divider shows only when the section under it shows.
 */
@Composable
fun ReservationCellItemComponent(
    gettable: ReservationCellGettable,
    onEventImpression: (() -> Unit)? = null,
) {
    // The order of the modifiers matters. The 18dp padding comes first, so it stays outside the
    // card as a margin. Clip then background fill only the rounded container shape. The border
    // uses the same shape, so the outline follows the clipped corners. If background moved ahead
    // of clip, the fill would spread past the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .clip(MaterialTheme.bdsShapes.containerShape)
            .background(SemanticColorToken.Container.Neutral.inverse)
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = MaterialTheme.bdsShapes.containerShape,
            ),
    ) {
        // A null callback skips the tracker entirely. Both branches render the same event section,
        // so passing the callback or not changes only impression reporting, never the layout.
        if (onEventImpression != null) {
            // Invoked each time the event section is reported as visible.
            VisibilityTracker(
                onVisibilityChanged = { visible ->
                    if (visible) {
                        // This never fires on a tap. It fires only when the tracker reports the
                        // section visible, and a false report is ignored. It can fire many times per
                        // item, so receivers must tolerate repeated calls. Taps on the section go
                        // through gettable.onEventClick instead.
                        onEventImpression()
                    }
                },
            ) {
                ReservationCellEventSection(gettable)
            }
        } else {
            ReservationCellEventSection(gettable)
        }

        // Any list with at least one entry shows the option section and its divider. It is not
        // limited in length, and every entry becomes its own row.
        val options = gettable.options
        if (options.isNotEmpty()) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = SemanticColorToken.Divider.default,
            )
            ReservationCellOptionSection(options = options)
        }

        val times = gettable.appointmentTimes
        val label = gettable.appointmentLabel
        // Both the times and the label must be non-empty. A non-empty list with an empty label
        // hides the whole section and its divider, rather than showing times without a header. The
        // same holds for a label with no times.
        if (times.isNotEmpty() && label.isNotEmpty()) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = SemanticColorToken.Divider.default,
            )
            ReservationCellAppointmentSection(
                label = label,
                times = times,
            )
        }

        // An empty string hides both the notice and its divider.
        val noticeText = gettable.footerNotice
        if (noticeText.isNotEmpty()) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = SemanticColorToken.Divider.default,
            )
            ReservationCellFooterNotice(text = noticeText)
        }

        // No divider comes before the buttons. The row follows the last visible section directly,
        // and its own 12dp bottom padding closes the card.
        val buttons = gettable.buttons
        if (buttons.isNotEmpty()) {
            ReservationCellButtonRow(
                buttons = buttons,
            )
        }
    }
}

/**
 * Lays out the thumbnail at the left and a text column that fills the rest of the row. The row is
 * clickable only when onEventClick is non-null, so without it there is no ripple or click
 * semantics. Clickable is applied before padding, so the touch and ripple area also covers the
 * 16dp padding around the content.
 */
@Composable
private fun ReservationCellEventSection(gettable: ReservationCellGettable) {
    // Read into a local first. A property read through the interface can't be smart-cast, and the
    // local lets the null check and the lambda use the same value.
    val onEventClick = gettable.onEventClick
    Row(
        modifier = if (onEventClick != null) {
            Modifier
                .fillMaxWidth()
                .clickable { onEventClick() }
        } else {
            Modifier.fillMaxWidth()
        }.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A 64dp thumbnail. Clip and border use the same thumbnail shape, so the outline follows
        // the clipped corners. thumbnailUrl is handed to NetworkImageUnitComponent unchanged.
        NetworkImageUnitComponent(
            imageUrl = gettable.thumbnailUrl,
            modifier = Modifier
                .size(64.dp)
                .clip(MaterialTheme.bdsShapes.thumbnailShape)
                .border(
                    width = 1.dp,
                    color = SemanticColorToken.Outline.Overlay.subtle,
                    shape = MaterialTheme.bdsShapes.thumbnailShape,
                ),
        )
        // weight(1f) gives this column all the width left after the 64dp image and the 12dp gap.
        // That bounded width is what lets the one-line title end in an ellipsis instead of running
        // out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The colour is picked by badge type, and the text comes from badge.labelRes. The when
            // has no else branch, so a new ReservationCellBadge entry won't compile here until it
            // is given a colour.
            badgeDefault(
                type = Type.OUTLINE,
                size = Size.SMALL,
                color = when (gettable.badge) {
                    ReservationCellBadge.EVENT_ASK -> ColorStyle.NEUTRAL_SOFT_DARK
                    ReservationCellBadge.EVENT_PAYMENT -> ColorStyle.PRIMARY_SUBTLE
                },
                text = stringResource(gettable.badge.labelRes),
            )
            Text(
                text = gettable.GetTitle(),
                style = BdsTypography.titleSDefault,
                color = SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Collects region and then name, skipping whichever is empty. With both set, two items
            // reach DividedRowGroup in that order. With only the region set, a single item is
            // passed.
            val metaItems = buildList {
                if ((gettable.hospitalRegion).isNotEmpty()) add(gettable.hospitalRegion)
                if ((gettable.hospitalName).isNotEmpty()) add(gettable.hospitalName)
            }
            // When region and name are both empty, DividedRowGroup is not composed at all, so no
            // empty meta row takes space in the column.
            if (metaItems.isNotEmpty()) {
                DividedRowGroup(
                    items = metaItems.map { item ->
                        @Composable {
                            Text(
                                text = item,
                                style = BdsTypography.captionMDefault,
                                color = SemanticColorToken.Content.Neutral.subtle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    },
                    dividerType = RowDividerType.LINE,
                    dividerColor = SemanticColorToken.Divider.default,
                )
            }
            val appliedDate = gettable.appliedDateText
            // The applied-date line is left out when it is empty. Unlike the title and meta texts
            // it has no maxLines or ellipsis, so a long value wraps.
            if ((appliedDate).isNotEmpty()) {
                Text(
                    text = appliedDate,
                    style = BdsTypography.captionMDefault,
                    color = SemanticColorToken.Content.Neutral.soft,
                )
            }
        }
    }
}

/**
 * Shows a fixed header, then one row per option in list order, then a fixed notice row with an
 * icon. The header, the list and the notice are spaced 8dp apart, and the option rows 4dp apart.
 */
@Composable
private fun ReservationCellOptionSection(
    options: List<ReservationCellOption>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.reservation_cell_selected_option),
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.subtle,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // In each row the name takes weight(1f) and cuts off with an ellipsis after one line.
            // The count is at least 70dp wide and aligned to the end, so counts of different
            // lengths line up on the right and a long name can't push them out. A count wider than
            // 70dp still grows, because widthIn sets only a minimum.
            options.forEach { option ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = option.name,
                        style = BdsTypography.captionMDefault,
                        color = SemanticColorToken.Content.Neutral.default,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = option.countText,
                        style = BdsTypography.captionMDefault,
                        color = SemanticColorToken.Content.Neutral.subtle,
                        modifier = Modifier.widthIn(min = 70.dp),
                        textAlign = TextAlign.End,
                        maxLines = 1,
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Having no content description, the icon is left out by accessibility services, and
            // only the text beside it is read.
            Icon(
                painter = painterResource(id = IconResources.optionNoticeIcon),
                contentDescription = null,
                tint = SemanticColorToken.Content.Neutral.subtle,
                modifier = Modifier.size(16.dp),
            )
            Text(
                text = stringResource(R.string.reservation_cell_option_notice),
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    }
}

/**
 * Shows the label as a header, then one row per time in list order. Unlike the option rows, these
 * rows don't fill the width: each is only as wide as its rank and date texts.
 */
@Composable
private fun ReservationCellAppointmentSection(
    label: String,
    times: List<ReservationCellTime>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = label,
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.subtle,
        )
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            times.forEach { appointmentTime ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A rank shows only when rankLabel is non-null. A non-null empty string still
                    // composes a Text, so the date then sits after an extra 6dp gap.
                    appointmentTime.rankLabel?.let { rankText ->
                        Text(
                            text = rankText,
                            style = BdsTypography.captionMStrong,
                            color = SemanticColorToken.Content.Primary.default,
                        )
                    }
                    Text(
                        text = appointmentTime.dateTimeText,
                        style = BdsTypography.captionMDefault,
                        color = SemanticColorToken.Content.Neutral.default,
                    )
                }
            }
        }
    }
}

@Composable
private fun ReservationCellFooterNotice(text: String) {
    // The row doesn't set a vertical alignment, so its children align to the top. The box around
    // the icon is one caption line tall, converted from sp to dp with the current density, which
    // keeps the 16dp icon level with the first line while wrapped lines of the text continue below
    // it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keeps the icon centred on the first text line.
        Box(
            modifier = Modifier.height(with(LocalDensity.current) { BdsTypography.captionMDefault.lineHeight.toDp() }),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = IconResources.footerNoticeIcon),
                contentDescription = null,
                tint = SemanticColorToken.Content.Neutral.subtle,
                modifier = Modifier.size(16.dp),
            )
        }
        Text(
            text = text,
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.subtle,
        )
    }
}

/**
 * Each button sits in a Box with weight(1f), so all buttons share the width equally. With three
 * buttons, each gets a third of the width that is left after the two 8dp gaps. Colour, style and
 * label all come from button.type, and only onClick is set per button.
 */
@Composable
private fun ReservationCellButtonRow(
    buttons: List<ReservationCellButton>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        buttons.forEach { button ->
            Box(
                modifier = Modifier.weight(1f),
            ) {
                ButtonDefaultText(
                    color = button.type.color,
                    size = ButtonSize.SMALL,
                    type = button.type.style,
                    text = stringResource(button.type.labelRes),
                    onClick = button.onClick,
                )
            }
        }
    }
}

/**
 * Builds an anonymous gettable for the previews. Title, thumbnail, hospital and applied date are
 * fixed, and the rest comes from the parameters. The previews pass arguments by position, and
 * appointmentLabel and footerNotice are both Strings, so swapping them would still compile and
 * only move text between sections.
 */
private fun createGettable(
    badge: ReservationCellBadge,
    appointmentLabel: String,
    appointmentTimes: List<ReservationCellTime>,
    footerNotice: String,
    buttons: List<ReservationCellButton>,
    options: List<ReservationCellOption>,
): ReservationCellGettable = object : ReservationCellGettable {
    override fun GetTitle(): String = "폭탄수분 물광톡신주사"
    override val thumbnailUrl: String = ""
    override val hospitalRegion: String = "서울 강남역"
    override val hospitalName: String = "예시앱 성형외과"
    override val appliedDateText: String = "신청일 2026.05.20"
    override val badge: ReservationCellBadge = badge
    override val options: List<ReservationCellOption> = options
    override val appointmentLabel: String = appointmentLabel
    override val appointmentTimes: List<ReservationCellTime> = appointmentTimes
    override val footerNotice: String = footerNotice
    override val buttons: List<ReservationCellButton> = buttons
}

/**
 * Its onClick does nothing, so tapping a button in a preview has no effect.
 */
private fun createButton(type: ReservationCellButtonType): ReservationCellButton =
    ReservationCellButton(
        type = type,
        onClick = {},
    )

/**
 * Goes from a card with only the event section up to one with every section. onEventImpression is
 * never passed in any preview, so the path through VisibilityTracker is not shown.
 */
@Preview
@Composable
private fun ReservationCellItemDetailPreview() {
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            {
                // All lists and strings are empty, so only the event section renders and no
                // divider appears.
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "", emptyList(), "", emptyList(), emptyList()),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "", emptyList(), "", emptyList(), SampleOptions),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_ASK, "예약 희망일", SampleTimes, "", emptyList(), emptyList()),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "예약 희망일", SingleTime, "", emptyList(), emptyList()),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "", emptyList(), CancelNotice, emptyList(), emptyList()),
                )
            },
            {
                // Makes one button per ReservationCellButtonType entry, in declaration order, so
                // the row shows every type's colour, style and label side by side.
                ReservationCellItemComponent(
                    createGettable(
                        ReservationCellBadge.EVENT_PAYMENT,
                        "",
                        emptyList(),
                        "",
                        ReservationCellButtonType.entries.map { createButton(it) },
                        emptyList(),
                    ),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(
                        ReservationCellBadge.EVENT_ASK,
                        "예약 희망일",
                        SampleTimes,
                        CancelNotice,
                        ReservationCellButtonType.entries.map { createButton(it) },
                        emptyList(),
                    ),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(
                        ReservationCellBadge.EVENT_PAYMENT,
                        "예약 희망일",
                        SingleTime,
                        CancelNotice,
                        ReservationCellButtonType.entries.map { createButton(it) },
                        SampleOptions,
                    ),
                )
            },
        ),
    )
}

/**
 * Shows the ask badge with ranked times, first without and then with the full button row.
 */
@Preview
@Composable
private fun ReservationCellItemEventAskPreview() {
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_ASK, "예약 희망일", SampleTimes, "", emptyList(), emptyList()),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(
                        ReservationCellBadge.EVENT_ASK,
                        "예약 희망일",
                        SampleTimes,
                        "",
                        ReservationCellButtonType.entries.map { createButton(it) },
                        emptyList(),
                    ),
                )
            },
        ),
    )
}

/**
 * Every card here carries SampleOptions, so the option section appears together with each other
 * mix of sections under the payment badge.
 */
@Preview
@Composable
private fun ReservationCellItemEventPaymentPreview() {
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "", emptyList(), "", emptyList(), SampleOptions),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "예약 희망일", SampleTimes, "", emptyList(), SampleOptions),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "예약 희망일", SingleTime, "", emptyList(), SampleOptions),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "", emptyList(), CancelNotice, emptyList(), SampleOptions),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(
                        ReservationCellBadge.EVENT_PAYMENT,
                        "",
                        emptyList(),
                        "",
                        ReservationCellButtonType.entries.map { createButton(it) },
                        SampleOptions,
                    ),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(
                        ReservationCellBadge.EVENT_PAYMENT,
                        "예약 희망일",
                        SingleTime,
                        CancelNotice,
                        ReservationCellButtonType.entries.map { createButton(it) },
                        SampleOptions,
                    ),
                )
            },
        ),
    )
}

/**
 * Joining SampleOptions with itself gives four rows with repeated names. forEach does not remove
 * duplicates, so each one renders as a separate row.
 */
@Preview
@Composable
private fun ReservationCellItemLongOptionPreview() {
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            {
                ReservationCellItemComponent(
                    createGettable(ReservationCellBadge.EVENT_PAYMENT, "", emptyList(), "", emptyList(), SampleOptions + SampleOptions),
                )
            },
            {
                ReservationCellItemComponent(
                    createGettable(
                        ReservationCellBadge.EVENT_PAYMENT,
                        "",
                        emptyList(),
                        "",
                        ReservationCellButtonType.entries.map { createButton(it) },
                        SampleOptions + SampleOptions,
                    ),
                )
            },
        ),
    )
}
