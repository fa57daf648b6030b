/*
 * Renders a horizontally scrollable Material 3 tab row whose selection indicator is an underline
 * as wide as the selected tab's text rather than the whole tab. Each tab's Text writes its
 * measured width into a shared state list, and the indicator slot reads the entry for the selected
 * index. customTabIndicatorOffset then animates the line's width and horizontal position toward
 * that text. At the start of every composition the row's minimum tab width is set to zero by
 * reflection, so tabs can shrink to their content, and an optional divider is drawn along the
 * bottom.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.commonShape
import kotlin.math.min

/**
 * 밑줄 인디케이터 탭 유닛
 * - 3dp 밑줄
 */
private val TAB_UNDER_LINE_HEIGHT = 3.dp
/**
 * Shared by each tab's Box and by the indicator's host Box, so the underline's vertical offset is
 * measured within the same 36dp height as the tabs.
 */
private val TAB_ITEM_HEIGHT = 36.dp
private val RED_DOT_SIZE = 6.dp

/**
 * The selected index is clamped, and the indicator depends on widths that only exist after each
 * tab's Text has been measured. The first frame after the tabs change can therefore draw a
 * zero-width line, which then animates out to the measured width.
 */
@Composable
@UnitComponent(message = "UnderLineTabUnit은 직접 사용이 권장되지 않습니다. BlockComponent를 사용하세요.")
fun UnderLineTabUnit(
    tabs: List<UnderLineTabItem>,
    selectedIndex: Int,
    tabBackgroundColor: Color,
    indicatorColor: Color,
    selectedColor: Color,
    unselectedColor: Color,
    coloredColor: Color,
    redDotColor: Color,
    textStyle: TextStyle,
    edgePadding: Dp = 9.dp,
    tabPadding: Dp = 18.dp,
    divider: Boolean = false,
    dividerColor: Color = Color.Unspecified,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // minTabWidth 강제 설정
    forceZeroMinTabWidth()

    val density = LocalDensity.current
    // 각 탭 텍스트의 측정된 너비
    val tabWidths = remember(tabs.size) {
        // Keyed on tabs.size, so a change in tab count rebuilds the list with one 0.dp entry per
        // tab. Each index written by onSizeChanged therefore stays in range, though widths are
        // also reset when only the count changes.
        mutableStateListOf<Dp>().apply { repeat(tabs.size) { add(0.dp) } }
    }
    // 36dp / 2 - 3dp = 15dp, passed to customTabIndicatorOffset as its y offset for the line.
    val indicatorOffset = TAB_ITEM_HEIGHT / 2 - TAB_UNDER_LINE_HEIGHT
    // An out-of-range selection is pinned to the ends: with 3 tabs, 5 becomes 2 and -1 becomes 0.
    // With no tabs the range is 0..0, so the result is 0.
    val clampedIndex = selectedIndex.coerceIn(0, maxOf(tabs.size - 1, 0))

    Box(modifier = modifier) {
        ScrollableTabRow(
            selectedTabIndex = clampedIndex,
            modifier = Modifier.background(tabBackgroundColor),
            containerColor = tabBackgroundColor,
            edgePadding = edgePadding,
            indicator = { tabPositions ->
                Box(modifier = Modifier.fillMaxSize()) {
                    if (tabPositions.isNotEmpty()) {
                        // tabPositions and tabWidths may briefly differ in size from tabs, so the
                        // index is capped again to stay within the list, and a width not yet
                        // measured counts as 0.
                        val safeIndex = min(clampedIndex, tabPositions.size - 1)
                        Box(
                            modifier = Modifier.height(TAB_ITEM_HEIGHT).customTabIndicatorOffset(
                                tabPositions[safeIndex], tabWidths.getOrElse(safeIndex) { 0.dp }, indicatorOffset, indicatorColor
                            )
                        )
                    }
                }
            },
            divider = {}
        ) {
            tabs.forEachIndexed { index, item ->
                Box(
                    modifier = Modifier
                        .height(TAB_ITEM_HEIGHT)
                        .zIndex(1f)
                        .clip(MaterialTheme.commonShape.medium)
                        .clickable { onTabClick(index) }
                        .padding(horizontal = tabPadding / 2),
                    content = {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Selection takes precedence, so a tab that is both selected and
                            // colored shows selectedColor.
                            val textColor = when {
                                item.isSelected -> selectedColor
                                item.isColored -> coloredColor
                                else -> unselectedColor
                            }

                            Text(
                                text = item.text,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .onSizeChanged { size ->
                                        tabWidths[index] = with(density) { size.width.toDp() }
                                    },
                                color = textColor,
                                style = textStyle
                            )

                            if (item.isRedDotOn) {
                                Box(
                                    modifier = Modifier
                                        .size(RED_DOT_SIZE)
                                        .background(redDotColor, MaterialTheme.commonShape.circle)
                                )
                            }
                        }
                    }
                )
            }
        }

        if (divider) {
            // Placed after the tab row in the same Box, so it is drawn over the row's bottom edge.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                HorizontalDividerUnit(1.dp, 0.dp, null, dividerColor)
            }
        }
    }
}

fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp,
    tabHeight: Dp,
    tabColor: Color
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // Each change in measured or selected width eases to the new value over 100ms, rather than
    // jumping.
    val currentTabWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
        label = ""
    )
    // Centres the text-width line inside the tab's bounds. For a tab from 100dp to 200dp with 60dp
    // of text, (100 + 200 - 60) / 2 = 120dp, which leaves 20dp on each side.
    val indicatorOffset by animateDpAsState(
        targetValue = (currentTabPosition.left + currentTabPosition.right - tabWidth) / 2,
        animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
        label = ""
    )

    return@composed this@composed
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset, y = tabHeight)
        .width(currentTabWidth)
        .drawBehind {
            // Only the top 3dp of the modifier's area is filled, and its width follows the
            // animated currentTabWidth.
            drawRect(
                color = tabColor,
                size = size.copy(height = TAB_UNDER_LINE_HEIGHT.toPx()),
            )
        }
}

/**
 * TabRowKt.ScrollableTabRowMinimumTabWidth 강제 설정
 * Reflection을 사용하여 private 필드 수정
 */
private fun forceZeroMinTabWidth() {
    try {
        // Looks up the static field behind ScrollableTabRow's minimum tab width, makes it
        // accessible and writes 0f. Any exception is swallowed, in which case the field keeps its
        // existing value and tabs keep that minimum width.
        val field = Class.forName("androidx.compose.material3.TabRowKt").getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        field.set(null, 0f)
    } catch (e: Exception) {
        // Reflection 실패 시 무시
    }
}
