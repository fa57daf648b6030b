/*
 * Draws a one-line header bar with a fixed subject label, a divider and a horizontally scrolling
 * row of tabs, plus an optional more button that opens a dropdown menu and an optional bottom
 * divider. The caller owns all state: each tab's selection comes in through
 * SubjectTabItem.isSelected and the open or closed menu through expanded, and clicks are only
 * reported back through onTabClick and onExpandedChange. Each tab reports its measured position
 * and width into two state maps. A LaunchedEffect reads those maps to scroll the selected tab
 * toward the center of the visible area.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@UnitComponent(
    message = "SubjectTabUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요."
)
/**
 * Stateless: the tabs and the menu change only when the caller passes new tabs or a new expanded
 * value after the callbacks fire.
 */
@Composable
fun SubjectTabUnit(
    height: Dp,
    backgroundColor: Color,
    startPadding: Dp,
    subjectText: String,
    subjectTextStyle: TextStyle,
    subjectTextColor: Color,

    dividerWidth: Dp,
    dividerPadding: Dp,
    dividerHeight: Dp,
    dividerColor: Color,
    subjectSpacing: Dp,

    tabs: List<SubjectTabItem>,
    tabSpacing: Dp,
    activeTextStyle: TextStyle,
    activeTextColor: Color,
    inactiveTextStyle: TextStyle,
    inactiveTextColor: Color,

    showMoreButton: Boolean,
    moreIconRes: Int?,
    moreIconSize: Dp,
    moreButtonWidth: Dp,
    moreButtonHeight: Dp,
    moreButtonGradientColor: Color,

    showBottomDivider: Boolean,
    bottomDividerColor: Color,

    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    menuContent: (@Composable () -> Unit)? = null,

    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Shared by the horizontalScroll modifier on the tab row and the centering effect, so both act
    // on the same scroll position.
    val scrollState = rememberScrollState()

    // Is -1 when no tab is selected, and then the effect does nothing; if several tabs are
    // selected, only the first is scrolled to, though each one is drawn in the active style.
    val selectedIndex = tabs.indexOfFirst { it.isSelected }

    // Keyed by tab index and written from each tab's onGloballyPositioned; the x value is measured
    // in the scrolling row's content, so it includes the leading 12dp spacer and does not change
    // as the row scrolls.
    val tabOffsets = remember { mutableStateMapOf<Int, Int>() }
    // Widths in pixels, filled by the same callback as tabOffsets.
    val tabWidths = remember { mutableStateMapOf<Int, Int>() }

    // Scrolls the selected tab to the horizontal center of the viewport
    LaunchedEffect(selectedIndex, tabOffsets[selectedIndex] != null) {

        if (selectedIndex >= 0) {

            // If the selected tab has not been measured yet, the effect ends without scrolling. It
            // runs again when selectedIndex changes or once the selected tab has been measured.
            val tabOffset = tabOffsets[selectedIndex] ?: return@LaunchedEffect
            // Without a recorded width this falls back to 0, which centers the tab's left edge
            // rather than its middle.
            val tabWidth = tabWidths[selectedIndex] ?: 0

            val viewportSize = scrollState.viewportSize
            // Example: offset 300px, viewport 200px, width 80px gives 300 - 100 + 40 = 240, so the
            // tab's middle (340) sits at the viewport's middle.
            val target = tabOffset - viewportSize / 2 + tabWidth / 2

            // Clamping keeps tabs near either end from asking for an impossible position; a first
            // tab at offset 30 with a 200px viewport gives a negative target, which becomes 0.
            scrollState.animateScrollTo(
                value = target.coerceIn(0, scrollState.maxValue)
            )
        }
    }

    // Turns the more icon from 0 to 180 degrees over 300ms when the menu opens and back when it
    // closes.
    val moreIconRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300),
        label = "subjectTabMoreRotation"
    )

    Column(
        modifier = modifier
    ) {

        // Children are stacked in order: the tab row, the subject-only overlay, then the more
        // button, so each later one draws over the earlier ones.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(backgroundColor)
        ) {

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = startPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = subjectText,
                    color = subjectTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = subjectTextStyle,
                )

                Spacer(
                    modifier = Modifier
                        .width(width = subjectSpacing)
                )

                VerticalDividerUnit(
                    dividerWidth,
                    dividerHeight,
                    dividerPadding,
                    dividerColor
                )

                // weight(1f) gives the tabs whatever width is left after the subject and divider,
                // so a long subject shrinks the scrollable area.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .horizontalScroll(scrollState)
                        .selectableGroup(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Fixed gap between the divider and the first tab; it is part of the content
                    // that tabOffsets measures from.
                    Spacer(
                        modifier = Modifier
                            .width(width = 12.dp)
                    )

                    tabs.forEachIndexed { index, tab ->

                        if (index > 0) {
                            // Spacing goes only between tabs, so n tabs get n - 1 gaps.
                            Spacer(
                                modifier = Modifier
                                    .width(width = tabSpacing)
                            )
                        }

                        // The clip comes before clickable so the press feedback is cut to the
                        // rounded 8dp corners.
                        Text(
                            text = tab.title,
                            modifier = Modifier
                                .onGloballyPositioned { coords ->
                                    tabOffsets[index] = coords.positionInParent().x.toInt()
                                    // Writing these state maps after layout can trigger
                                    // recomposition and wake the centering effect once the
                                    // selected tab gets its first measurement.
                                    tabWidths[index] = coords.size.width
                                }
                                .semantics {
                                    role = Role.Tab
                                    selected = tab.isSelected
                                }
                                .clip(RoundedCornerShape(8.dp))
                                .clickable {
                                    // Only the index is reported; the active style moves only when
                                    // the caller passes tabs with updated isSelected values.
                                    onTabClick(index)
                                },
                            color = if (tab.isSelected) activeTextColor else inactiveTextColor,
                            maxLines = 1,
                            style = if (tab.isSelected) activeTextStyle else inactiveTextStyle,
                        )
                    }

                    // Leaves room for the more button so the last tab is not hidden behind it
                    Spacer(
                        modifier = Modifier
                            .width(
                                width = if (showMoreButton) {
                                    (moreButtonWidth + 2.dp).coerceAtLeast(0.dp)
                                } else {
                                    // With no more button the trailing space matches the leading
                                    // startPadding; the other branch adds a 2dp margin to the
                                    // button width and coerceAtLeast stops a negative width.
                                    startPadding
                                }
                            )
                    )
                }
            }

            // While the menu is open only the subject is shown over the tabs
            if (expanded) {
                // matchParentSize makes this row cover the whole header Box, and its opaque
                // background hides the tabs drawn beneath it.
                Row(
                    modifier = Modifier
                        .matchParentSize()
                        .background(backgroundColor)
                        .padding(start = startPadding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = subjectText,
                        color = subjectTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = subjectTextStyle,
                    )
                }
            }

            // If showMoreButton is true but moreIconRes is null, no button is drawn, yet the tab
            // row still keeps the button-width trailing space.
            if (showMoreButton && moreIconRes != null) {
                // The gradient is transparent at the left edge and fully opaque from 20% of the
                // width onward, so tabs that scroll under the button fade out instead of being cut
                // off sharply.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(moreButtonWidth)
                        .height(moreButtonHeight)
                        .background(
                            Brush.horizontalGradient(
                                0f to moreButtonGradientColor.copy(alpha = 0f),
                                0.2f to moreButtonGradientColor,
                                1f to moreButtonGradientColor
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Together with indication = null below, this makes the button show no ripple
                    // or pressed visual.
                    val interactionSource = remember { MutableInteractionSource() }

                    // The touch target covers only the middle half of the button width; the
                    // gradient area outside it is not clickable.
                    Box(
                        modifier = Modifier
                            .width(moreButtonWidth / 2)
                            .height(moreButtonHeight)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Only asks the caller to flip the state; the icon turns and the
                                // menu opens only once a new expanded value comes back.
                                onExpandedChange(!expanded)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // tint = Color.Unspecified keeps the drawable's own colors.
                        Icon(
                            painter = painterResource(moreIconRes),
                            contentDescription = "더보기",
                            modifier = Modifier
                                .size(moreIconSize)
                                .rotate(moreIconRotation),
                            tint = Color.Unspecified
                        )
                    }
                }
            }
        }

        // Drawn under the header Box inside the same Column, so it is not covered by the menu
        // overlay.
        if (showBottomDivider) {
            HorizontalDividerUnit(
                1.dp,
                0.dp,
                null,
                bottomDividerColor
            )
        }
    }

    // Gated on both the flag and the content, so the DropdownMenu below is always created with
    // expanded = true and is removed from composition when the menu closes.
    if (expanded && menuContent != null) {
        val menuShape = RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)

        // Material's own surface styling is turned off (transparent container, rectangle shape,
        // zero elevation) and replaced through the modifier with a rounded-bottom shape. The clip
        // bounds include the 12dp bottom padding, which leaves room for the shadow under the
        // rounded bottom edge while cutting it off at the outer edges.
        DropdownMenu(
            expanded = true,
            onDismissRequest = { onExpandedChange(false) },
            modifier = Modifier
                .fillMaxWidth()
                .clipToBounds()
                .padding(bottom = 12.dp)
                .shadow(elevation = 8.dp, shape = menuShape)
                .background(SemanticColorToken.Container.Neutral.inverse, menuShape),
            shape = RectangleShape,
            containerColor = Color.Transparent,
            shadowElevation = 0.dp,
            content = {

                Column(
                    modifier = Modifier
                        .heightIn(max = 264.dp)
                ) {
                    // The Column's heightIn caps the menu body at 264dp tall whatever menuContent
                    // emits.
                    menuContent()
                }
            }
        )
    }
}
