/*
 * Renders a category launcher: an optional switch between surgery and treatment tabs above a
 * horizontally scrolling row of category tabs, each with an optional chip and a label, underlined
 * by an animated bar. The selected switch tab filters data.items into the categories shown.
 * Picking a switch tab or a category writes the choice back into data.selectedTab or
 * data.selectedCategory, then calls data.invokeUpdateHandler. Each category tab's content size is
 * measured on layout into state that the indicator modifier reads, so the bar follows the measured
 * content width rather than the width of the tab slot.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.badge.ButtonChipBlock
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import modifier.applyTheme
import theme.themeExtension

/**
 * Thickness of the indicator bar drawn under the selected tab; it is also added into the bar's
 * vertical offset.
 */
private val itemSpacing = 3.dp

/**
 * Draws the indicator as a bar of the given width, centered horizontally on the selected tab's
 * slot and shifted down by tabHeight. It is built with composed so each use keeps its own
 * animation state, and width and x offset animate over 100 ms whenever their targets change.
 */
private fun Modifier.chipTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp,
    tabHeight: Dp,
    tabColor: Color,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "chipTabIndicatorOffset"
        value = currentTabPosition
    },
) {
    val widthDp by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(durationMillis = 100, easing = LinearOutSlowInEasing), label = ""
    )

    // Centers the bar within the slot: for example, left 40.dp, right 100.dp and width 50.dp give
    // (140 − 50) / 2 = 45.dp.
    val offsetDp by animateDpAsState(
        targetValue = ((currentTabPosition.left + currentTabPosition.right) - tabWidth) / 2,
        animationSpec = tween(durationMillis = 100, easing = LinearOutSlowInEasing), label = ""
    )

    // wrapContentSize with CenterStart lets the offset and width apply from the start edge instead
    // of stretching to fill the indicator slot, and drawBehind paints only a strip itemSpacing
    // tall at the top of the box.
    wrapContentSize(Alignment.CenterStart)
        .offset(x = offsetDp, y = tabHeight)
        .width(widthDp)
        .drawBehind {
            drawRect(
                color = tabColor,
                size = size.copy(height = itemSpacing.toPx())
            )
        }
}

/**
 * Scrollable row of category tabs. The tapped index reaches onSelect from either the tab box or
 * its chip.
 */
@Composable
private fun CategoryUnderlineTabWithChips(
    list: List<FavoriteCategory>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    // An empty list draws nothing at all, not even the row.
    if (list.isEmpty()) return

    // Removes the minimum tab width of ScrollableTabRow
    try {
        // Any exception from the reflective lookup or write is caught and dropped, so rendering
        // goes on with the library's own minimum.
        val field = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        field.set(Global.getInstance(), 0f)
    } catch (e: Exception) {
    }

    val density = LocalDensity.current
    // Holds one measured width per category, starting at 0.dp. It is re-created with zeros when
    // the list size changes, so the bar has zero width until the new tabs report their sizes.
    val itemWidths = remember(list.size) {
        mutableStateListOf<Dp>().apply {
            repeat(list.size) { add(0.dp) }
        }
    }

    // Vertical offset for the bar, updated from each tab's measured height; the 20.dp value holds
    // only until the first measurement.
    val selectedItemWidth = remember { mutableStateOf(20.dp) }
    val horizontal = 12.dp
    val tabSpacing = 18.dp

    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse),
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        edgePadding = 9.dp,
        indicator = {
            if (selectedIndex >= 0 && selectedIndex < it.size) {
                // The guard above skips the bar when selectedIndex falls outside the tab
                // positions, for example -1 or a stale index during a list change.
                Box(
                    modifier = Modifier.chipTabIndicatorOffset(
                        currentTabPosition = it[selectedIndex],
                        tabWidth = itemWidths[selectedIndex],
                        tabHeight = selectedItemWidth.value,
                        tabColor = SemanticColorToken.Container.Neutral.default,
                    )
                )
            }
        },
        divider = {}
    ) {
        list.forEachIndexed { index, item ->
            val isSelected = selectedIndex == index
            val tabTextColor = if (isSelected)
                SemanticColorToken.Content.Neutral.default
            else
                SemanticColorToken.Content.Neutral.soft

            // The chip text comes from the badge when one is present, else from the title. The
            // chip is skipped when the resulting text is null or empty.
            val originText = item.badge?.text ?: item.title
            // zIndex 1 keeps the tab content above the indicator. The order of modifiers (vertical
            // padding, then clickable, then horizontal padding) makes the touch area include half
            // of tabSpacing on each side but not the vertical padding.
            Box(
                modifier = Modifier
                    .zIndex(1f)
                    .padding(vertical = horizontal)
                    .applyTheme(MaterialTheme.themeExtension.tabItem)
                    .clickable { onSelect(index) }
                    .padding(horizontal = tabSpacing / 2)
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .onSizeChanged {
                            // Storing the content row's width here sets the bar width used when
                            // this index is selected.
                            itemWidths[index] = with(density) { it.width.toDp() }
                            val height = with(density) { it.height.toDp() }
                            // Every tab writes this one shared value, so the tab measured last
                            // decides it. For example, a height of 20.dp gives 10 + 3 + 6 = 19.dp
                            // as the bar's y offset.
                            selectedItemWidth.value = height / 2 + itemSpacing + horizontal / 2
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    if (!originText.isNullOrEmpty()) {
                        ButtonChipBlock(
                            type = ButtonChip.Type.FILL,
                            size = ButtonChip.Size.X_SMALL,
                            colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                            text = originText,
                            onClick = { onSelect(index) }
                        )
                    }

                    /** 탭 라벨 */
                    Text(
                        text = item.name.orEmpty(),
                        color = tabTextColor,
                        style = BdsTypography.bodyMStrong
                    )
                }
            }
        }
    }
}

/**
 * Keeps the selected switch tab in local state, seeded from data.selectedTab or else the first
 * switch type, and mirrors every selection into data.
 */
@Composable
fun SwitchingTabCategoryLauncherItem(
    data: SwitchingTabCategoryLauncher
) {
    val tabs = data.switchTypes.toList()

    val selectedTab = remember {
        mutableStateOf(data.selectedTab ?: tabs.firstOrNull())
    }

    // Categories of the selected tab, flattened across all matching rows; recomputed only when the
    // tab changes.
    val categoryItems = remember(selectedTab.value) {
        data.items.data.filter { it.tab == selectedTab.value }.flatMap { it.items.data }
    }

    // Resets for each tab to the index of data.selectedCategory in the new list, or to 0 when it
    // is absent, since indexOf returns -1.
    var selectedIndex by remember(selectedTab.value) {
        mutableIntStateOf(categoryItems.indexOf(data.selectedCategory).coerceAtLeast(0))
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // The switch is shown only when there are two or more switch types.
        if (tabs.size > 1) {
            // shownTabs maps the switch's click index back to a tab. It keeps only surgery and
            // treatment types that have at least one row.
            val shownTabs = tabs.filter { switchType ->
                data.items.data.any { it.tab == switchType } &&
                    (switchType == SwitchingTabCategoryLauncher.Tab.SURGERY ||
                        switchType == SwitchingTabCategoryLauncher.Tab.TREATMENTS)
            }
            // Builds a labelled item for each switch type whose first matching row is surgery or
            // treatments; every other type is dropped.
            val tabItems = tabs.mapNotNull { switchType ->
                val item = data.items.data.firstOrNull { it.tab == switchType }
                when (item?.tab) {
                    SwitchingTabCategoryLauncher.Tab.SURGERY -> SwitchTabItem(
                        label = "성형",
                        selectedColor = SemanticColorToken.Content.Neutral.default,
                        unselectedColor = SemanticColorToken.Content.Neutral.soft
                    )
                    SwitchingTabCategoryLauncher.Tab.TREATMENTS -> SwitchTabItem(
                        label = "시술",
                        selectedColor = SemanticColorToken.Content.Neutral.default,
                        unselectedColor = SemanticColorToken.Content.Neutral.soft
                    )
                    else -> null
                }
            }

            // A click outside shownTabs does nothing. Otherwise it updates local and data state,
            // selects the new tab's first category (null if there is none), resets the index to 0,
            // then notifies through invokeUpdateHandler.
            SwitchTabItemComponent(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
                tabs = tabItems,
                selectedIndex = shownTabs.indexOf(selectedTab.value).coerceAtLeast(0),
                onTabClick = { index ->
                    val newTab = shownTabs.getOrNull(index) ?: return@SwitchTabItemComponent
                    selectedTab.value = newTab

                    data.selectedTab = newTab

                    val newRows = data.items.data.filter { it.tab == newTab }
                    val newItems = newRows.flatMap { it.items.data }
                    data.selectedCategory = newItems.firstOrNull()

                    selectedIndex = 0

                    data.invokeUpdateHandler()
                }
            )
        }

        // Taps outside categoryItems are ignored. Otherwise the local index and
        // data.selectedCategory are updated before invokeUpdateHandler is called.
        CategoryUnderlineTabWithChips(
            list = categoryItems,
            selectedIndex = selectedIndex,
            onSelect = { i ->
                val picked = categoryItems.getOrNull(i) ?: return@CategoryUnderlineTabWithChips
                selectedIndex = i

                data.selectedCategory = picked

                data.invokeUpdateHandler()
            }
        )

        // Draws a thin outline below the category row.
        Divider(
            thickness = 1.dp,
            color = SemanticColorToken.Outline.Neutral.soft
        )
    }
}
