/*
 * Renders badge data as Compose UI. SingleBadgeBlockComponent draws one badge and chooses between
 * a gradient and a solid-colour background. The three list layouts (flow, horizontal row, vertical
 * column) first drop badges with empty text, then hand each remaining badge to
 * SingleBadgeBlockComponent. The Gettable overloads call their interface's getter and forward the
 * result, with the spacing, to the matching list-based function. A preview shows all four layouts,
 * and AdBadgeBlockComponent draws an ad badge only when its source reports one.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Composable
fun SingleBadgeBlockComponent(badgeData : BadgeData) {

    // Empty text means no badge is drawn, even when a background is set, so a badge passed in
    // directly is treated the same way the list filters treat it.
    if (badgeData.text.isEmpty()) return

    // The gradient wins when both backgrounds are set; badgeColor is only used when
    // gradientBackground is null.
    if (badgeData.gradientBackground != null) {

        BadgeComponent(
            text = badgeData.text,
            badgeSize = badgeData.badgeSize,
            gradientBackground = badgeData.gradientBackground,
            circle = badgeData.isCircular,
            imageUrl = badgeData.iconUrl,
            iconRes = badgeData.iconId,
            iconTint = badgeData.iconTint
        )
    }
    else if (badgeData.badgeColor != null) {

        // The solid-colour branch passes the same size, shape and icon arguments as the gradient
        // branch, so switching background type changes nothing else.
        BadgeComponent(
            text = badgeData.text,
            badgeSize = badgeData.badgeSize,
            badgeColor = badgeData.badgeColor,
            circle = badgeData.isCircular,
            imageUrl = badgeData.iconUrl,
            iconRes = badgeData.iconId,
            iconTint = badgeData.iconTint
        )
    }
    else {

        // nothing is drawn without a background
    }
}

@Composable
fun BadgeFlowBlockComponent(badges : List<BadgeData>, verticalSpacing: Dp = 4.dp) {

    // The list is built as a filtered copy, so the caller's list is never modified. For example,
    // texts ["A", "", "B"] leave two badges to lay out.
    var getItems = mutableListOf<BadgeData>()

    for (i in badges) {

        if (i.text.isEmpty()) continue

        getItems.add(i)
    }

    // If every badge has empty text, FlowRowGroup is never emitted, so no empty container takes up
    // space.
    if (getItems.isEmpty()) return

    // The one verticalSpacing value is passed for both the main-axis and cross-axis gaps, so it
    // also sets the horizontal gap between badges on a line.
    FlowRowGroup(
        mainAxisSpacing = verticalSpacing,
        crossAxisSpacing = verticalSpacing
    ) {
        getItems.forEach { item ->

            SingleBadgeBlockComponent(item)
        }
    }
}

@Composable
fun HorizontalBadgeStackBlockComponent(badges : List<BadgeData>, space: Dp = 4.dp) {

    var getItems = mutableListOf<BadgeData>()

    for (i in badges) {

        if (i.text.isEmpty()) continue

        getItems.add(i)
    }

    if (getItems.isEmpty()) return

    // spacedBy adds space only between neighbours, so three badges with the 4.dp default get two
    // 4.dp gaps, 8.dp in total. Top alignment keeps badges of different heights level at their top
    // edge.
    Row(
        horizontalArrangement = Arrangement.spacedBy(space),
        verticalAlignment = Alignment.Top
    ) {
        getItems.forEach { item ->

            SingleBadgeBlockComponent(item)
        }
    }
}

@Composable
fun VerticalBadgeStackBlockComponent(badges : List<BadgeData>, space: Dp = 4.dp) {

    var getItems = mutableListOf<BadgeData>()

    for (i in badges) {

        if (i.text.isEmpty()) continue

        getItems.add(i)
    }

    if (getItems.isEmpty()) return

    // Badges are stacked with gaps only between them and aligned to the start edge, so narrower
    // badges do not centre under wider ones.
    Column(
        verticalArrangement = Arrangement.spacedBy(space),
        horizontalAlignment = Alignment.Start
    ) {
        getItems.forEach { item ->

            SingleBadgeBlockComponent(item)
        }
    }
}


/**
 * Each overload is picked by its parameter's interface type. It calls the getter on every
 * recomposition and delegates, so the filtering and layout rules above still apply.
 */
@Composable
fun SingleBadgeBlockComponent(singleBadgeGettable : SingleBadgeGettable) { SingleBadgeBlockComponent(badgeData = singleBadgeGettable.GetSingleBadge()) }

/**
 * The spacing is forwarded by position, which lines it up with the second parameter of the
 * list-based function.
 */
@Composable
fun BadgeFlowBlockComponent(badgeListGettable : BadgeListGettable, verticalSpacing: Dp = 4.dp) { BadgeFlowBlockComponent(badges = badgeListGettable.GetBadgeList(), verticalSpacing) }

@Composable
fun HorizontalBadgeStackBlockComponent(badgeListGettable : BadgeListGettable, space: Dp = 4.dp) { HorizontalBadgeStackBlockComponent(badges = badgeListGettable.GetBadgeList(), space) }

@Composable
fun VerticalBadgeStackBlockComponent(badgeListGettable : BadgeListGettable, space: Dp = 4.dp) { VerticalBadgeStackBlockComponent(badges = badgeListGettable.GetBadgeList(), space) }


@Composable
fun BadgeFlowBlockComponent(subBadgeListGettable : SubBadgeListGettable, verticalSpacing: Dp = 4.dp) { BadgeFlowBlockComponent(badges = subBadgeListGettable.GetSubBadgeList(), verticalSpacing) }

@Composable
fun HorizontalBadgeStackBlockComponent(subBadgeListGettable : SubBadgeListGettable, space: Dp = 4.dp) { HorizontalBadgeStackBlockComponent(badges = subBadgeListGettable.GetSubBadgeList(), space) }

@Composable
fun VerticalBadgeStackBlockComponent(subBadgeListGettable : SubBadgeListGettable, space: Dp = 4.dp) { VerticalBadgeStackBlockComponent(badges = subBadgeListGettable.GetSubBadgeList(), space) }


@Composable
fun BadgeFlowBlockComponent(categoryBadgeListGettable : CategoryBadgeListGettable, verticalSpacing: Dp = 4.dp) { BadgeFlowBlockComponent(badges = categoryBadgeListGettable.GetCategoryBadgeList(), verticalSpacing) }

@Composable
fun HorizontalBadgeStackBlockComponent(categoryBadgeListGettable : CategoryBadgeListGettable, space: Dp = 4.dp) { HorizontalBadgeStackBlockComponent(badges = categoryBadgeListGettable.GetCategoryBadgeList(), space) }

@Composable
fun VerticalBadgeStackBlockComponent(categoryBadgeListGettable : CategoryBadgeListGettable, space: Dp = 4.dp) { VerticalBadgeStackBlockComponent(badges = categoryBadgeListGettable.GetCategoryBadgeList(), space) }


@Composable
@Preview(showBackground = true)
fun BadgeBlockPreview() {

    // BadgeData gets a non-null badgeColor and no gradient, so the preview exercises the
    // solid-colour branch.
    val single = BadgeData("Badge", BadgeSize.SMALL, BadgeColor.PRIMARY_600)

    val list = listOf(single, single, single)

    PreviewColumn(
        { PreviewTitle("Single Row") },
        {
            SingleBadgeBlockComponent(badgeData = single)
        },
        { PreviewTitle("HorizontalStackRow") },
        {
            HorizontalBadgeStackBlockComponent(badges = list)
        },
        { PreviewTitle("VerticalStackRow") },
        {
            VerticalBadgeStackBlockComponent(badges = list)
        },
        { PreviewTitle("FiveRow, FlowRow") },
        {
            // Six copies of the three-item list give 18 badges, enough for the flow layout to wrap
            // onto several lines.
            val getFiveList = list + list + list + list + list + list

            BadgeFlowBlockComponent(badges = getFiveList)
        }
    )
}


/** adBadge block */

@Composable
fun AdBadgeBlockComponent(
    adBadgeGettable : com.pritalix.com.core.ui.component.block.AdBadgeGettable,
    adBadgeStyle: AdBadgeStyle? =  AdBadgeStyle.Outline
) {
    // Nothing is drawn unless GetIsAdBadge is true; a null adBadgeStyle falls back to Outline,
    // the unit's own default.
    if (adBadgeGettable.GetIsAdBadge()) {

        AdBadgeUnitComponent(adBadgeStyle ?: AdBadgeStyle.Outline)
    }
}
