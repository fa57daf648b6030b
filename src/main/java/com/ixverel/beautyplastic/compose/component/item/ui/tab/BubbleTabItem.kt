/*
 * Draws two horizontally scrolling rows of pill-style tabs: one slides a filled, rounded highlight
 * behind the selected label, and the other marks the selected tab with a darker border. Both
 * composables keep a state list of per-tab widths, which each label's onSizeChanged callback fills
 * in. The row's indicator slot reads the entry at selectedIndex and hands it to
 * applyTabIndicatorOffset, which animates a rounded box to that width and centers it under the
 * tab. Selection is not held here: callers pass selectedIndex and receive the tapped index through
 * onTabClick, as the preview does with one remembered state.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.pritalix.com.core.ui.component.unit.DotBadgeUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import theme.customShapes

/**
 * Filled variant, where the indicator is painted in tabColor behind the selected label.
 * selectedIndex must lie in 0 until tabs.size, because it indexes both the row's tab positions and
 * the measured-width list.
 */
@Composable
fun BubbleTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<BubbleTabItem>,
    selectedIndex: Int,
    tabColor: Color = SemanticColorToken.Container.Primary.default,
    onTabClick: (Int) -> Unit
) {
    // Tries to drop the minimum tab width of ScrollableTabRow; failures are ignored.
    try {
        val field = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        // This block sits in the composable body, so the lookup and write run again on every
        // recomposition.
        field.set(Global.instance, 0f)
    } catch (e: Exception) {
    }
    val density = LocalDensity.current
    // One width per tab, starting at 0.dp and keyed on tabs.size, so a change in tab count
    // rebuilds the list with zeros. Until a label has been measured, its indicator therefore has
    // zero width and grows through the width animation.
    val tabRowMeasuredWidths = remember(tabs.size) { mutableStateListOf<Dp>().apply { repeat(tabs.size) { add(0.dp) } } }
    // The same color is used as the background modifier and as the row's container color, so the
    // area added by the vertical padding matches the row.
    val containerColor = SemanticColorToken.Container.Neutral.inverse

    // The divider is an empty lambda, so no line is drawn under the row. The indicator ignores the
    // row's own tab width and uses the measured label width instead.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier
            .background(containerColor)
            .padding(vertical = 8.dp),
        containerColor = containerColor,
        edgePadding = 18.dp,
        indicator = { tabPositions: List<TabPosition> ->
            Box(
                modifier = Modifier.applyTabIndicatorOffset(
                    tabPosition = tabPositions[selectedIndex],
                    tabWidth = tabRowMeasuredWidths[selectedIndex],
                    tabColor = tabColor
                )
            )
        },
        divider = {},
        tabs = {
            tabs.forEachIndexed { index: Int, tab: BubbleTabItem ->
                val textPadding = 12.dp
                val textDefaultColor = SemanticColorToken.Content.Neutral
                // The selected label uses the inverse content color so it stays readable on top of
                // the filled indicator. Unselected labels use the subtle shade.
                val selectedTextColor = textDefaultColor.inverse
                val dotBadgeUnitWidth = 6.dp
                val spacing = 4.dp

                // zIndex 1 keeps each tab drawn over the indicator box, which shares the same
                // parent. The padding is (4 + 12) / 2 = 8.dp on every side, and the clip gives the
                // click ripple the large custom shape.
                Box(
                    modifier = Modifier
                        .zIndex(1f)
                        .clip(MaterialTheme.customShapes.large)
                        .clickable { onTabClick(index) }
                        .padding((spacing + textPadding) / 2)
                ) {
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.spacedBy(1.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A leading gap as wide as the badge balances the trailing badge or
                        // spacer, so the text stays centered in the pill.
                        Spacer(modifier = Modifier.width(dotBadgeUnitWidth))
                        // Example: a label measured at 40.dp gives an indicator width of 40 + 12 *
                        // 2 + 2 = 66.dp.
                        Text(
                            text = tab.text,
                            modifier = Modifier
                                .wrapContentWidth()
                                .onSizeChanged {
                                    // Indicator width follows the measured text width plus padding
                                    tabRowMeasuredWidths[index] =
                                        with(density) { it.width.toDp() } + textPadding * 2 + 2.dp
                                },
                            color = if (selectedIndex == index) selectedTextColor else textDefaultColor.subtle,
                            style = if (selectedIndex == index) BdsTypography.bodySStrong else BdsTypography.bodySDefault,
                        )
                        // When there is no badge, a spacer of the same 6.dp takes its place, so
                        // tab width does not change with the badge. A selected tab's badge takes
                        // the inverse text color instead of the error color.
                        if (tab.isNewBadge) {
                            DotBadgeUnitComponent(
                                dotBadgeUnitWidth,
                                if (selectedIndex == index) selectedTextColor else SemanticColorToken.Content.Error.default
                            )
                        } else {
                            Spacer(modifier = Modifier.width(dotBadgeUnitWidth))
                        }
                    }
                }
            }
        },
    )
}

/**
 * Outline variant, where the indicator box is transparent and selection shows only through the
 * border color and a bolder text style. The rows start at the edge because edge padding is 0.dp.
 */
@Composable
fun BubbleTabOutLineItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<BubbleTabItem>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit
) {
    // Tries to drop the minimum tab width of ScrollableTabRow; failures are ignored.
    try {
        val field = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        field.set(Global.instance, 0f)
    } catch (e: Exception) {
    }
    val density = LocalDensity.current
    val borderShape = MaterialTheme.customShapes.small
    // Same width bookkeeping as the filled variant. The indicator here is transparent, so the
    // measured widths only affect the invisible box.
    val tabRowMeasuredWidths = remember(tabs.size) { mutableStateListOf<Dp>().apply { repeat(tabs.size) { add(0.dp) } } }
    val containerColor = SemanticColorToken.Container.Neutral.inverse

    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier
            .background(containerColor)
            .padding(vertical = 8.dp),
        containerColor = containerColor,
        edgePadding = 0.dp,
        indicator = { tabPositions: List<TabPosition> ->
            Box(
                modifier = Modifier.applyTabIndicatorOffset(
                    tabPosition = tabPositions[selectedIndex],
                    tabWidth = tabRowMeasuredWidths[selectedIndex],
                    tabColor = Color.Transparent
                )
            )
        },
        divider = {},
        tabs = {
            tabs.forEachIndexed { index: Int, tab: BubbleTabItem ->
                val textPadding = 12.dp
                val sideSpaceWidth = 7.dp
                val spacing = 4.dp

                // Only horizontal padding of 2.dp surrounds the bordered Row, which keeps adjacent
                // outlines 4.dp apart.
                Box(
                    modifier = Modifier
                        .zIndex(1f)
                        .clickable { onTabClick(index) }
                        .padding(horizontal = spacing / 2)
                ) {
                    // The border is drawn before the inner padding, so it encloses the 8.dp
                    // padding, both 7.dp side spaces and the text. Its width is 1.5.dp, black when
                    // selected and the bright neutral tone otherwise.
                    Row(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .then(
                                Modifier.border(
                                    1.5.dp,
                                    if (selectedIndex == index) Color.Black else SemanticColorToken.Content.Neutral.bright,
                                    borderShape
                                )
                            )
                            .padding((spacing + textPadding) / 2),
                        horizontalArrangement = Arrangement.spacedBy(1.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(sideSpaceWidth))
                        // Measured width is the text width plus 24.dp, without the extra 2.dp the
                        // filled variant adds. Text stays black whatever the selection.
                        Text(
                            text = tab.text,
                            modifier = Modifier
                                .wrapContentWidth()
                                .onSizeChanged {
                                    // Indicator width follows the measured text width plus padding
                                    tabRowMeasuredWidths[index] =
                                        with(density) { it.width.toDp() } + textPadding * 2
                                },
                            color = Color.Black,
                            style = if (selectedIndex == index) BdsTypography.bodySStrong else BdsTypography.bodySDefault,
                        )
                        Spacer(modifier = Modifier.width(sideSpaceWidth))
                    }
                }
            }
        },
    )
}

/**
 * composed lets each use keep its own animateDpAsState state, so width and offset animate from
 * their previous values whenever the selected tab or its measured width changes.
 */
private fun Modifier.applyTabIndicatorOffset(
    tabPosition: TabPosition,
    tabWidth: Dp,
    tabColor: Color,
) = composed(
    inspectorInfo = debugInspectorInfo {
        // These name and value entries show up in the layout inspector for this modifier.
        name = "customTabIndicatorOffset"
        value = tabPosition
    }
) {
    val animatedWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = ""
    )
    // Centers the box on the tab. Example: left 100.dp, right 180.dp and width 66.dp give (280 -
    // 66) / 2 = 107.dp, so the box spans 107 to 173 and its center at 140 matches the tab's
    // center.
    val animatedOffset by animateDpAsState(
        targetValue = ((tabPosition.left + tabPosition.right) - tabWidth) / 2,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = ""
    )
    // wrapContentSize at bottom start frees the box from the indicator slot's full size, so the
    // offset and explicit width place it. Height is fixed at 34.dp with 12.dp rounded corners.
    wrapContentSize(Alignment.BottomStart)
        .offset(x = animatedOffset)
        .width(animatedWidth)
        .height(34.dp)
        .background(tabColor, RoundedCornerShape(12.dp))
}

@Composable
@Preview
fun BubbleTabItemPreview() {
    // Ten tabs, of which only the first two show the new badge.
    val tabs = (1..10).map {
        BubbleTabItem(
            text = "Tab $it",
            isNewBadge = it == 1 || it == 2
        )
    }
    // One state drives all three rows, so tapping a tab in any row moves the selection in every
    // row.
    var selectedIndex by remember { mutableStateOf(0) }

    // Three filled rows differ only in tabColor, for comparing the highlight colors side by side.
    previewColumnArray(
        {},
        {
            BubbleTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex,
                tabColor = SemanticColorToken.Container.Primary.default,
                onTabClick = { selectedIndex = it }
            )
        },
        {
            BubbleTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex,
                tabColor = SemanticColorToken.Container.Pink.default,
                onTabClick = { selectedIndex = it }
            )
        },
        {
            BubbleTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex,
                tabColor = SemanticColorToken.Container.Blue.default,
                onTabClick = { selectedIndex = it }
            )
        }
    )
}
