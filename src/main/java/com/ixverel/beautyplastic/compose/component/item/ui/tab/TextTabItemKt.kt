/*
 * Draws a horizontally scrollable row of text-only tabs with no indicator or divider. The caller
 * owns the selected index and updates it through onTabClick, which receives the clicked tab's
 * position. TextTabItemComponent first tries to lower the row's minimum tab width through
 * reflection. It then hands the private TabItemsContent to ScrollableTabRow as its tab content,
 * with the empty slots taken from TextTabItemSingletons. TextTabItemPreview wires the component to
 * remembered state, so clicking a tab moves the highlight.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.lang.reflect.Field

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

/**
 * 沒有背景的 Tab 列表，支援選中樣式（顏色、字體等）
 *
 * 可右滑切換 Tab
 *
 * @param tabs 用於顯示 Tab 標籤的 List
 * @param modifier Tab Row 的樣式修飾
 * @param onTabClick 點擊Tab 時觸發的事件
 * @param tabSpacing：Tab item 之間間隔
 * @param edgePadding Tab Row 的左右內容外邊距
 * @param verticalPadding：Tab Row 上下間距
 *
 */
@Composable
fun TextTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<TextTabItem>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    edgePadding: Dp = 12.dp,
    tabSpacing: Dp = 4.dp,
    verticalPadding: Dp = 6.dp
) {

    // This runs on every recomposition. Any exception, such as a missing class or field, is caught
    // and ignored, and the row then keeps its default minimum tab width.
    try {
        // 透過反射把 ScrollableTabRow 的最小 Tab 寬度改為 0
        val field: Field =
            Class.forName("androidx.compose.material3.TabRowKt")
                .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        // Under Java reflection, the instance argument is ignored when the field is static, and
        // the field receives a raw float of 0.
        field.set(Global.instance, 0f)
    } catch (e: Exception) {
        // 無法修改時沿用預設最小寬度
    }

    // The tab list is wrapped in a composable lambda so it can be passed as ScrollableTabRow's
    // trailing content slot.
    val tabItemsContent =
        @Composable {
            TabItemsContent(
                tabs = tabs,
                tabSpacing = tabSpacing,
                selectedIndex = selectedIndex,
                onTabClick = onTabClick
            )
        }


    // The empty indicator and divider mean the selected tab is marked only by text color and
    // weight. selectedTabIndex still lets the row scroll to the selected tab. Vertical padding is
    // added after the caller's modifier.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.padding(horizontal = 0.dp, vertical = verticalPadding),
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        edgePadding = edgePadding,
        indicator = TextTabItemSingletons.tabContentLambda,
        divider = TextTabItemSingletons.emptyLambda
    ) {
        tabItemsContent()
    }
}


@Composable
private fun TabItemsContent(
    tabs: List<TextTabItem>,
    tabSpacing: Dp,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit
) {
    // Each tab gets its own Row, so the spacer sits outside the clickable text. For example, three
    // tabs with 4.dp spacing give two spacers, which add 8.dp in total.
    tabs.forEachIndexed { index, tab ->
        Row {
            if (index != 0) {
                Spacer(modifier = Modifier.width(tabSpacing))
            }

            // If selectedIndex matches no position, such as -1, no tab is highlighted.
            val isSelected = index == selectedIndex

            // The selected tab uses its own checkedColor and the strong body style. All other tabs
            // share the neutral soft color and the default body style.
            Text(
                text = tab.text,
                modifier = Modifier
                    .clickable { onTabClick(index) }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = if (isSelected) tab.checkedColor else SemanticColorToken.Content.Neutral.soft,
                style = if (isSelected) BdsTypography.bodySStrong else BdsTypography.bodySDefault
            )
        }
    }

}

@Composable
fun TextTabItemPreview() {
    // The preview builds ten tabs, "Tab 1" to "Tab 10", all with the primary content color. It
    // starts with the first tab selected.
    val tabs = (1..10).map {
        TextTabItem("Tab $it", SemanticColorToken.Content.Primary.default)
    }
    var selectedIndex by remember { mutableStateOf(0) }

    // The title lambda and the component lambda are passed to previewColumnArray in this order.
    previewColumnArray(
        TextTabItemSingletons.previewTextLambda,
        {
            TextTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabClick = { selectedIndex = it }
            )
        }
    )
}
