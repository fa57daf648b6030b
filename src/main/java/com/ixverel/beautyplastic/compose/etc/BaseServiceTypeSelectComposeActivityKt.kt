/*
 * Builds a tab-row indicator modifier that centres a bar of a chosen width under the selected tab
 * and animates it there. The public extension wraps the work in composed so the animation state is
 * remembered per modified element, and the private composable computes the target position,
 * animates width and offset, and applies them as size and position.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp,
    itemHeight: Dp
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    indicatorOffsetComposed(tabWidth, currentTabPosition, itemHeight)
}

@Composable
private fun Modifier.indicatorOffsetComposed(
    tabWidth: Dp,
    currentTabPosition: TabPosition,
    itemHeight: Dp
): Modifier {
    val indicatorWidth = animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
        label = ""
    )

    // Centres the indicator inside its tab: a tab at left 80dp and 120dp wide with a 40dp
    // indicator gives 80 + (120 - 40) / 2 = 120dp.
    val offset = currentTabPosition.left + (currentTabPosition.width - tabWidth) / 2
    val indicatorOffset = animateDpAsState(
        targetValue = offset,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = ""
    )

    // Lets the indicator keep its own width rather than fill the row, and anchors it at the start
    // so the x offset counts from the row's left edge.
    return this
        .wrapContentSize(Alignment.CenterStart, unbounded = false)
        .offset(x = indicatorOffset.value, y = 0.dp)
        .width(indicatorWidth.value)
        .height(itemHeight)
}
