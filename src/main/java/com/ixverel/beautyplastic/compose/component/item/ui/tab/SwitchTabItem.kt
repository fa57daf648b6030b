/*
 * Draws a pill-shaped segmented tab switcher: a TabRow whose tabs record their measured widths in
 * a state list, and an indicator that reads the selected tab's width and slides a dark pill under
 * its label. The caller owns the selection, because clicks only call onTabClick, and the highlight
 * and label colors follow the selectedIndex passed back in. Before layout, reflection tries to
 * zero a tab-width field inside the Material 3 library. A preview shows two-tab and three-tab
 * variants, each with its own selection state.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import androidx.compose.animation.core.FastOutSlowInEasing

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

import theme.appShape

/**
 * SwitchTabItem 컴포넌트
 *
 * @param modifier Modifier
 * @param tabs 탭 아이템 리스트
 * @param selectedIndex 현재 선택된 인덱스
 * @param onTabClick 탭 클릭 콜백
 */
@Composable
fun SwitchTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<SwitchTabItem>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
) {
    // The row is tabHeight plus indicatorHeight tall (34 + 4 = 38 dp), while each tab and the pill
    // are 34 dp.
    val tabHeight = 34.dp
    val indicatorHeight = 4.dp

    // ScrollableTabRow의 리플렉션으로 minimumTabWidth를 0으로 설정
    try {
        // This runs on every recomposition; if the class or field cannot be found, opened or set,
        // the exception is caught and ignored and layout goes on unchanged.
        val clazz = Class.forName("androidx.compose.material3.TabRowKt")
        val field = clazz.getDeclaredField("ScrollableTabRowMinimumTabWidth")
        // Lifts access checks so that the write can succeed even when the field is not public.
        field.isAccessible = true
        // Dp 타입은 Float, 여기서는 0으로 설정
        field.set(Global.instance, 0f)
    } catch (e: Exception) {
    }

    // 탭 내부 padding 고려한 indicator 크기 계산
    val density = LocalDensity.current
    // 각 탭의 실제 width를 저장
    val tabWidths =
        remember(tabs.size) { mutableStateListOf<Dp>().apply { repeat(tabs.size) { add(0.dp) } } }

    // selectedIndex must lie in 0 until tabs.size. tabWidths is sized from tabs.size and rebuilt when
    // that size changes, and each slot reads 0.dp until that tab is measured, so the indicator starts at
    // zero width.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier =
            modifier
                .height(tabHeight + indicatorHeight)
                .background(
                    color = SemanticColorToken.Container.Neutral.bright,
                    shape = MaterialTheme.appShape.full,
                ),
        indicator = { tabPositions ->
            val currentWidthDp = tabWidths[selectedIndex]

            Box(
                Modifier.customTabIndicatorOffset(
                    tabPositions[selectedIndex],
                    currentWidthDp,
                    tabHeight,
                ),
            )
        },
        containerColor = Color.Transparent, // 탭 전체 배경 투명
        divider = {}, // divider 제거
    ) {
        // Tabs are laid out in list order, so index here matches both tabWidths[index] and the
        // TabPosition that TabRow passes to the indicator for that tab.
        tabs.forEachIndexed { index, tab ->
            val isSelected = selectedIndex == index
            val label = tab.label

            // zIndex(1f) keeps the label drawn over the pill. onSizeChanged stores the tab width
            // minus indicatorHeight, and because tabWidths is snapshot state the indicator reads
            // the new value; for example, a 160 dp tab stores 156 dp, leaving a 2 dp inset on each
            // side.
            Box(
                modifier =
                    Modifier
                        .zIndex(1f)
                        .height(tabHeight)
                        .fillMaxWidth()
                        .clickable { onTabClick(index) }
                        .onSizeChanged { size ->
                            tabWidths[index] =
                                with(density) { size.width.toDp() } - indicatorHeight
                        },
            ) {
                // The color comes from the tab's own selected or unselected value, so each tab can
                // use a different highlight.
                Text(
                    text = label,
                    style = BdsTypography.bodySStrong,
                    color = if (isSelected) tab.selectedColor else tab.unselectedColor,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

/**
 * Builds the indicator pill: its width animates to tabWidth and its x offset animates to (left +
 * right - tabWidth) / 2, which centres it in the tab; a tab spanning 160 to 320 dp with width 156
 * dp gives (480 - 156) / 2 = 162 dp. Both animations take 100 ms, so the pill slides and resizes
 * together.
 */
private fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp,
    itemHeight: Dp,
): Modifier =
    composed(
        inspectorInfo =
            debugInspectorInfo {
                // The name and value only feed layout inspection tooling and do not change
                // drawing.
                name = "customTabIndicatorOffset"
                value = currentTabPosition
            },
    ) {
        val animatedWidth by animateDpAsState(tabWidth, tween(100, easing = FastOutSlowInEasing), label = "")
        // 탭의 가운데에 오도록 indicator 위치 계산
        val animatedOffset by
            animateDpAsState(
                targetValue = ((currentTabPosition.left + currentTabPosition.right - tabWidth) / 2),
                animationSpec = tween(100, easing = FastOutSlowInEasing),
                label = "",
            )
        // wrapContentWidth(Alignment.Start) keeps the pill at its own width from the row's start
        // edge instead of stretching it across the row, so the offset alone places it.
        wrapContentWidth(Alignment.Start)
            .offset(x = animatedOffset)
            .width(animatedWidth)
            .height(itemHeight)
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = MaterialTheme.appShape.full,
            )
    }

@Preview(
    showBackground = true,
    backgroundColor = 0xFFF1F2F4,
)
@Composable
fun SwitchTabItemPreview() {
    // Each variant keeps its own selected index, so clicks in one row do not move the other row's
    // pill.
    var twoTabSelectedIndex by remember { mutableStateOf(0) }
    var threeTabSelectedIndex by remember { mutableStateOf(0) }

    // The three tabs share one unselected color and differ only in their selected label color.
    val tab1 = SwitchTabItem(
        label = "Tab 1",
        selectedColor = SemanticColorToken.Content.Primary.default,
        unselectedColor = SemanticColorToken.Content.Neutral.subtle,
    )
    val tab2 = SwitchTabItem(
        label = "Tab 2",
        selectedColor = SemanticColorToken.Content.Pink.default,
        unselectedColor = SemanticColorToken.Content.Neutral.subtle,
    )
    val tab3 = SwitchTabItem(
        label = "Tab 3",
        selectedColor = SemanticColorToken.Content.Neutral.default,
        unselectedColor = SemanticColorToken.Content.Neutral.subtle,
    )

    previewColumnArray(
        {},
        // Two tabs
        {
            // onTabClick writes the state back, which recomposes the row with the new
            // selectedIndex; without this write the pill would stay where it is.
            SwitchTabItemComponent(
                modifier = Modifier.padding(10.dp),
                tabs = listOf(tab1, tab2),
                selectedIndex = twoTabSelectedIndex,
                onTabClick = { index ->
                    twoTabSelectedIndex = index
                },
            )
        },
        // Three tabs
        {
            SwitchTabItemComponent(
                modifier = Modifier.padding(10.dp),
                tabs = listOf(tab1, tab2, tab3),
                selectedIndex = threeTabSelectedIndex,
                onTabClick = { index ->
                    threeTabSelectedIndex = index
                },
            )
        },
    )
}

/**
 * Equality compares the label and both colors.
 */
data class SwitchTabItem(
    val label: String,
    val selectedColor: Color,
    val unselectedColor: Color
)
