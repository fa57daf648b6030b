package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography

/**
 * 导航栏页面项类
 * 用于表示导航栏中的每个页面项，包含页面名称和对应的颜色信息
 */
data class NavigationTabItem(
    val text: String,
    val color: Color
)

/**
 * Selection is owned by the caller: the row shows selectedIndex and reports clicks through
 * onTabClick without changing selection itself. selectedIndex must be a valid index into tabs.
 */
@Composable
fun NavigationTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<NavigationTabItem>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit
) {
    // Tries to remove the minimum tab width of ScrollableTabRow
    try {
        // Reads a private top-level value by name. If the lookup or write fails, the exception is
        // swallowed and the row keeps its default minimum tab width.
        val field = Class.forName("androidx.compose.material3.TabRowKt").getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        field.set(Global.appContext, 0f)
    } catch (_: Exception) {
    }

    val density = LocalDensity.current
    // One measured text width per tab, starting at 0dp until the first layout. It is sized from
    // tabs.size only on first composition, so the tab count must not change afterwards.
    val tabWidths = remember { mutableStateListOf<Dp>().apply { repeat(tabs.size) { add(0.dp) } } }

    // The same height is used for the row and for each tab box, so the tab boxes fill the row
    // vertically.
    val tabRowHeight = 56.dp
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        containerColor = MaterialTheme.babiColorScheme.containerCommon1,
        edgePadding = 0.dp,
        divider = {},
        modifier = modifier
            .height(tabRowHeight)
            .background(MaterialTheme.babiColorScheme.containerCommon1),
        indicator = { tabPositions ->
            Box(
                modifier = Modifier.customTabIndicatorOffset(
                    currentTabPosition = tabPositions[selectedIndex],
                    tabWidth = tabWidths[selectedIndex],
                    color = tabs[selectedIndex].color
                )
            )
        },
        tabs = {
            tabs.forEachIndexed { index, item ->
                var color = item.color
                // Each tab gets its own interaction source so that pressing one tab only recolours
                // that tab.
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                // Unselected tabs are greyed out, but while pressed they show their own colour as
                // feedback.
                if (selectedIndex != index && !isPressed) {
                    color = MaterialTheme.babiColorScheme.labelCommon7
                }
                Box(
                    modifier = Modifier
                        .height(tabRowHeight)
                        .wrapContentWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(),
                            onClick = { onTabClick(index) }
                        )
                        .padding(
                            end = 8.dp,
                            bottom = 1.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Only the text is measured, not the box with its 8dp end padding, so the
                    // indicator matches the label width.
                    Text(
                        text = item.text,
                        modifier = Modifier
                            .onSizeChanged { tabWidths[index] = with(density) { it.width.toDp() } },
                        style = MaterialTheme.babiTypography.header3.copy(
                            fontFamily = FontFamily.SansSerif,
                            letterSpacing = (MaterialTheme.babiTypography.header3.fontSize.value * -0.02).sp
                        ),
                        fontWeight = FontWeight.Bold,
                        color = color
                    )
                }
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
fun NavigationTabItemComponentPreview() {
    val tabs: List<NavigationTabItem> = listOf(
        NavigationTabItem("성형", MaterialTheme.babiColorScheme.labelPlasticSurgery9),
        NavigationTabItem("쁘띠/피부", MaterialTheme.babiColorScheme.labelSkinTreatment9),
        NavigationTabItem("내지역", MaterialTheme.babiColorScheme.labelSkinTreatment9)
    )
    // Each preview row has its own selection state, so clicks in one row don't affect the others.
    var selectedIndex1 by remember { mutableStateOf(0) }
    var selectedIndex2 by remember { mutableStateOf(1) }
    var selectedIndex3 by remember { mutableStateOf(2) }
    PreviewColumn(
        {},
        {
            NavigationTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex1,
                onTabClick = { selectedIndex1 = it })
        },
        {
            NavigationTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex2,
                onTabClick = { selectedIndex2 = it })
        },
        {
            NavigationTabItemComponent(
                tabs = tabs,
                selectedIndex = selectedIndex3,
                onTabClick = { selectedIndex3 = it })
        },
    )
}

/**
 * Centres the indicator under the label. For a tab spanning 0..100dp with a 60dp label, the offset
 * is (0 + 100 - 8 - 60) / 2 = 16dp. This is the same as centring 60dp inside the 92dp unpadded
 * area.
 */
private fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp,
    color: Color
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // Width and offset use the same 100ms tween, so the bar slides and resizes together.
    val animatedTabWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(
            durationMillis = 100,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )

    // 탭의 오른쪽 패딩 8dp를 제외한 영역의 중앙 정렬 위치 계산
    val targetOffset =
        ((currentTabPosition.left + currentTabPosition.right) - 8.dp - tabWidth) / 2
    val animatedIndicatorOffset by animateDpAsState(
        targetValue = targetOffset,
        animationSpec = tween(
            durationMillis = 100,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )

    // The offset is measured from the start edge, at the vertical centre of the indicator area.
    wrapContentSize(Alignment.CenterStart)
        .offset(x = animatedIndicatorOffset, y = 27.dp)
        .width(animatedTabWidth)
        .height(2.5f.dp)
        .background(
            color = color,
            shape = RoundedCornerShape(12.dp)
        )
}
