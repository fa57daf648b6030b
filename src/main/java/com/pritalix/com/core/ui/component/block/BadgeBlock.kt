/*
 * Turns badge data into Compose badges: one badge, a row, a column or a wrapping flow of badges,
 * plus an ad badge. The overloads that take a Gettable source read a badge or list from it and
 * pass it to the BadgeData versions. Every list layout leaves out badges with empty text and draws
 * nothing when none are left. A single badge uses its gradient background if it has one, otherwise
 * its solid color, and draws nothing when both are null.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritalix.com.core.ui.component.item.FlowRowGroup
import com.pritalix.com.core.ui.component.unit.AdBadgeStyle
import com.pritalix.com.core.ui.component.unit.AdBadgeUnitComponent
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle
import com.pritalix.com.core.ui.component.unit.DEFAULT_AD_BADGE_STYLE
import com.pritalix.com.core.ui.component.unit.PreviewColumn

/**
 * Default size style. The last four values are plain Ints rather than Dp or sp, so whatever reads
 * this style decides their unit.
 */
internal val DEFAULT_BADGE_STYLE = object : BadgeSizeStyle {
    override val badgeHeight        = 16.dp
    override val fontSize           = 10.sp
    override val fontWeight         = FontWeight.Bold
    override val badgeRadius        = 4
    override val padding            = 4
    override val iconSize           = 12
    override val iconPadding        = 2
}
/**
 * Each overload reads from its source once per composition and forwards the result. Only the
 * BadgeListGettable results go through orEmpty(), so a null list from that getter draws nothing.
 * The sub, tag and category list results are passed on unchanged.
 */
@Composable fun SingleBadgeBlockComponent     (singleBadgeGettable: SingleBadgeGettable)      = SingleBadgeBlockComponent(singleBadgeGettable.GetSingleBadge())
@Composable fun SingleBadgeBlockComponent     (singleSubBadgeGettable: SingleSubBadgeGettable)   = SingleBadgeBlockComponent(singleSubBadgeGettable.GetSingleSubBadge())
@Composable fun HorizontalBadgeStackBlockComponent (badgeListGettable: BadgeListGettable,      spacing: Dp = 4.dp) = HorizontalBadgeStackBlockComponent(badgeListGettable.GetBadgeList().orEmpty(),         spacing)
@Composable fun VerticalBadgeStackBlockComponent   (badgeListGettable: BadgeListGettable,      spacing: Dp = 4.dp) = VerticalBadgeStackBlockComponent  (badgeListGettable.GetBadgeList().orEmpty(),         spacing)
@Composable fun BadgeFlowBlockComponent             (badgeListGettable: BadgeListGettable,      spacing: Dp = 4.dp) = BadgeFlowBlockComponent            (badgeListGettable.GetBadgeList().orEmpty(),         spacing)
@Composable fun VerticalBadgeStackBlockComponent   (subBadgeListGettable: SubBadgeListGettable,   spacing: Dp = 4.dp) = VerticalBadgeStackBlockComponent  (subBadgeListGettable.GetSubBadgeList(),      spacing)
@Composable fun BadgeFlowBlockComponent             (subBadgeListGettable: SubBadgeListGettable,   spacing: Dp = 4.dp) = BadgeFlowBlockComponent            (subBadgeListGettable.GetSubBadgeList(),      spacing)
@Composable fun HorizontalBadgeStackBlockComponent (tagBadgeListGettable: TagBadgeListGettable,   spacing: Dp = 4.dp) = HorizontalBadgeStackBlockComponent(tagBadgeListGettable.GetTagBadgeList(),      spacing)
@Composable fun BadgeFlowBlockComponent             (tagBadgeListGettable: TagBadgeListGettable,   spacing: Dp = 4.dp) = BadgeFlowBlockComponent            (tagBadgeListGettable.GetTagBadgeList(),      spacing)
@Composable fun BadgeFlowBlockComponent             (categoryBadgeListGettable: CategoryBadgeListGettable, spacing: Dp = 4.dp) = BadgeFlowBlockComponent            (categoryBadgeListGettable.GetCategoryBadgeList(), spacing)

@Composable
fun SingleBadgeBlockComponent(badgeData: BadgeData) {
    // Empty text stops the badge from being drawn, even when an icon or click handler is set.
    if (badgeData.text.isEmpty()) return
    // BadgeComponent returns Unit, so this let is non-null whenever a gradient exists. The elvis
    // branch therefore runs only when gradientBackground is null, which gives the gradient
    // priority over badgeColor.
    badgeData.gradientBackground?.let {
        BadgeComponent(
            text = badgeData.text,
            badgeSize = badgeData.badgeSize,
            gradient = it,
            isCircle = badgeData.isCircular,
            iconUrl = badgeData.iconUrl,
            iconRes = badgeData.iconId,
            iconTint = badgeData.iconTint,
            onClick = badgeData.onClick
        )
    } ?: badgeData.badgeColor?.let {
        BadgeComponent(
            text = badgeData.text,
            badgeSize = badgeData.badgeSize,
            badgeColor = it,
            isCircle = badgeData.isCircular,
            iconUrl = badgeData.iconUrl,
            iconRes = badgeData.iconId,
            iconTint = badgeData.iconTint,
            onClick = badgeData.onClick
        )
    }
}

@Composable
fun HorizontalBadgeStackBlockComponent(badges: List<BadgeData>, spacing: Dp = 4.dp) {
    // Skips the Row entirely when no badge has text, so a list such as ["", ""] emits no layout
    // node at all.
    if (badges.none { it.text.isNotEmpty() } ) return
    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.CenterVertically) {
        // Empty-text badges are filtered out before drawing, so spacedBy puts gaps only between
        // drawn badges. For ["A", "", "B"], two badges are drawn with one gap of spacing between
        // them.
        badges.filter { it.text.isNotEmpty() }.forEach { badge ->
            SingleBadgeBlockComponent(badge)
        }
    }
}

@Composable
fun VerticalBadgeStackBlockComponent(badges: List<BadgeData>, spacing: Dp = 4.dp) {
    // Same rule as the horizontal stack: if there is no visible badge, no Column is emitted.
    if (badges.none { it.text.isNotEmpty() } ) return
    // Badges are centered across the column, so badges of different widths line up on a shared
    // centre line.
    Column(verticalArrangement = Arrangement.spacedBy(spacing), horizontalAlignment = Alignment.CenterHorizontally) {
        badges.filter { it.text.isNotEmpty() }.forEach { badge ->
            SingleBadgeBlockComponent(badge)
        }
    }
}

@Composable
fun BadgeFlowBlockComponent(badges: List<BadgeData>, spacing: Dp = 4.dp) {
    // Same rule again: if there is no visible badge, no FlowRowGroup is emitted.
    if (badges.none { it.text.isNotEmpty() } ) return
    // One spacing value is used for both the gap between badges in a line and the gap between
    // wrapped lines.
    FlowRowGroup(mainSpacing = spacing, crossSpacing = spacing) {
        badges.filter { it.text.isNotEmpty() }.forEach { badge ->
            SingleBadgeBlockComponent(badge)
        }
    }
}

/**
 * Draws the ad badge only when the source reports true; otherwise nothing is emitted. The style s
 * defaults to DEFAULT_AD_BADGE_STYLE.
 */
@Composable fun AdBadgeBlockComponent       (adBadgeGettable: AdBadgeGettable,                    s: AdBadgeStyle = DEFAULT_AD_BADGE_STYLE) {
    if (adBadgeGettable.GetIsAdBadge()) AdBadgeUnitComponent(s)
}

@Preview @Composable fun BadgeBlockPreview() {
    val SINGLE_BAR_TEXT     = "Badge"
    val BADGE_COLOR         = object : BadgeColorStyle {
        override val colors         = Pair(Color(0xFFA3A3AF), Color.White)
        override val stroke         = Pair(0, Color.Black)
    }
    // Only the text and badgeColor are given, so this badge is drawn through the solid-color
    // branch.
    val SINGLE_BAR_STYLE    = BadgeData(SINGLE_BAR_TEXT, badgeColor = BADGE_COLOR)
    val MULTI_BAR_STYLE     = listOf(SINGLE_BAR_STYLE, SINGLE_BAR_STYLE, SINGLE_BAR_STYLE)
    // Joins the three-badge list six times, giving 18 badges, so the flow preview has enough items
    // to wrap onto more than one line.
    val MULTI_BAD_STACK     = MULTI_BAR_STYLE.plus(MULTI_BAR_STYLE).plus(MULTI_BAR_STYLE).plus(MULTI_BAR_STYLE).plus(MULTI_BAR_STYLE).plus(MULTI_BAR_STYLE)
    // Each widget preview comes after a text label with its name, stacked in one preview column.
    PreviewColumn(
        { BasicText("SingleBadgeBlockComponent") },
        { SingleBadgeBlockComponent(SINGLE_BAR_STYLE) },
        { BasicText("HorizontalBadgeStackBlockComponent") },
        { HorizontalBadgeStackBlockComponent(MULTI_BAR_STYLE) },
        { BasicText("VerticalBadgeStackBlockComponent") },
        { VerticalBadgeStackBlockComponent(MULTI_BAR_STYLE) },
        { BasicText("BadgeFlowBlockComponent") },
        { BadgeFlowBlockComponent(MULTI_BAD_STACK) }
    )
}
