/*
 * Renders a horizontally scrolling row of text tabs in which the selected tab sits on a rounded
 * colored bubble that slides and resizes between tabs. BubbleTabItem carries each tab's label and
 * whether it shows a dot badge. BubbleTabItemComponent lays the tabs out in a ScrollableTabRow.
 * Each label writes its measured width into a shared state list, and the indicator slot reads the
 * selected entry to size the bubble, which customTabIndicatorOffset animates toward the tab's
 * center. Taps only call onTabClick, so the caller owns the selection and must pass the new index
 * back as selectedIndex.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.DotBadgeUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography

/**
 * Data for one tab; isNewBadge replaces the trailing spacer with a dot badge.
 */
data class BubbleTabItem(
    val text: String,
    val isNewBadge: Boolean = false
)

@Composable
fun BubbleTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<BubbleTabItem>,
    selectedIndex: Int,
    indicatorColor: Color = MaterialTheme.babiColorScheme.bgPlasticSurgery9,
    onTabClick: (Int) -> Unit
) {
    // Try to drop the minimum tab width of ScrollableTabRow; failures are ignored
    try {
        val clazz = Class.forName("androidx.compose.material3.TabRowKt")
        val field = clazz.getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        field.set(Global.appContext, 0f)
    } catch (e: Exception) {
    }

    /**
     * Margin added on each side of the label width when sizing the bubble; it also feeds the tab's
     * own padding below.
     */
    val indicatorTextDefaultPadding = 12.dp
    val density = LocalDensity.current
    // One entry per tab, each 0.dp until its label is first measured, so the indicator starts with
    // zero width. The list grows when more tabs are passed in later.
    val tabWidths = remember { mutableStateListOf<Dp>().apply { tabs.forEachIndexed { index, _ -> add(0.dp) } } }
    /**
     * The list only grows. When fewer tabs arrive, the extra trailing entries stay but are never
     * read. selectedIndex must lie in 0 until tabs.size, or it[selectedIndex] and
     * tabWidths[selectedIndex] fail.
     */
    while (tabWidths.size < tabs.size) tabWidths.add(0.dp)
    /**
     * The row and its container share containerCommon1, and the empty divider slot removes the
     * default line under the tabs.
     */
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .padding(vertical = 8.dp),
        containerColor = MaterialTheme.babiColorScheme.containerCommon1,
        edgePadding = 18.dp,
        indicator = {
            Box(
                modifier = Modifier.customTabIndicatorOffset(
                    currentTabPosition = it[selectedIndex],
                    width = tabWidths[selectedIndex],
                    color = indicatorColor
                )
            )
        },
        divider = {

        },
        tabs = {
            tabs.forEachIndexed { index, tabItem ->
                val selected = selectedIndex == index
                // labelCommon1 colors both the selected label and the selected tab's badge, so
                // both use the same color over the bubble.
                val labelColor = MaterialTheme.babiColorScheme.labelCommon1
                // zIndex 1f draws the tab above the indicator slot, which keeps the label visible
                // over the bubble. clickable comes before padding, so the 8dp padding, (4 + 12) /
                // 2, is part of the tap area.
                Box(
                    modifier = Modifier
                        .zIndex(1f)
                        .clickable {
                            // Only reports the tap; the bubble moves once the caller passes this
                            // index back.
                            onTabClick.invoke(index)
                        }
                        .padding((4.dp + indicatorTextDefaultPadding) / 2),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The 6dp spacer before the label mirrors the 6dp-sized badge or spacer after
                    // it, with 1dp gaps between, so the label stays centered in the tab and a
                    // bubble centered on the tab also centers on the label.
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(1.dp)
                    ) {
                        Spacer(
                            modifier = Modifier.width(6.dp)
                        )
                        // Example: a label measured at 40dp stores 40 + 12 * 2 = 64dp. The tab
                        // content is 8 + 6 + 1 + 40 + 1 + 6 + 8 = 70dp, which leaves 3dp on each
                        // side of the bubble unless a minimum tab width widens the tab. Until this
                        // first fires, the entry is 0dp.
                        Text(
                            modifier = Modifier
                                .wrapContentWidth()
                                .onSizeChanged {
                                    // Remember the measured label width plus padding for the indicator
                                    tabWidths[index] =
                                        with(density) { it.width.toDp() } + indicatorTextDefaultPadding * 2
                                },
                            text = tabItem.text,
                            color = if (selected) labelColor else MaterialTheme.babiColorScheme.labelCommon7,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                            style = MaterialTheme.babiTypography.body2,
                        )
                        // A selected tab draws the badge in the label color; an unselected tab
                        // uses labelNotification.
                        if (tabItem.isNewBadge) {
                            DotBadgeUnitComponent(
                                size = 6.dp,
                                color = if (selected) {
                                    labelColor
                                } else MaterialTheme.babiColorScheme.labelNotification
                            )
                        } else {
                            Spacer(
                                modifier = Modifier.width(6.dp)
                            )
                        }
                    }
                }
            }
        }
    )
}


@Composable
@Preview(showBackground = true)
fun BubbleTabItemPreview() {
    // One selection is shared by all three preview rows, so tapping any row moves the bubble in
    // all of them.
    var selectedIndex by remember { mutableStateOf(0) }
    // Ten tabs, with badges on the first two only.
    val tabs = (1..10).map {
        BubbleTabItem("Tab $it", it == 1 || it == 2)
    }
    // The first content lambda is empty; the others show the same tabs with three indicator
    // colors.
    PreviewColumn(
        {
        },
        {
            BubbleTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabClick = { selectedIndex = it },
                indicatorColor = MaterialTheme.babiColorScheme.containerPlasticSurgery9
            )
        },
        {
            BubbleTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabClick = { selectedIndex = it },
                indicatorColor = MaterialTheme.babiColorScheme.containerSkinTreatment9
            )
        },
        {
            BubbleTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabClick = { selectedIndex = it },
                indicatorColor = MaterialTheme.babiColorScheme.containerCommunity9
            )
        }
    )
}

// Rounded indicator centered on the tab, with animated width and offset
private fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    width: Dp,
    color: Color
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // composed gives each use its own animation state. Because the first target is the initial 0dp
    // entry, the bubble grows from nothing over 100ms once the label is measured.
    val animatedWidth by animateDpAsState(
        targetValue = width,
        animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
        label = ""
    )
    // Left edge that centers the bubble on the tab: left 18, right 88 and width 64 give (18 + 88 -
    // 64) / 2 = 21, so the bubble spans 21 to 85 around the center 53. This uses the target width,
    // not the animated one, so position and width settle together.
    val animatedDelta by animateDpAsState(
        targetValue = ((currentTabPosition.left + currentTabPosition.right - width) / 2),
        animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
        label = ""
    )
    // wrapContentSize(CenterStart) stops the bubble from filling the indicator slot. It pins the
    // bubble to the slot's start and centers it vertically, so offset x counts from the row's left
    // edge. The height stays 34dp whatever the tab's height.
    wrapContentSize(Alignment.CenterStart)
        .offset(
            x = animatedDelta
        )
        .width(animatedWidth)
        .height(34.dp)
        .background(color, shape = RoundedCornerShape(12.dp))
}
