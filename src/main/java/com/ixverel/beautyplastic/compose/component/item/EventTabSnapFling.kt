/*
 * Works out the horizontal scroll offsets at which each event tab sits centred in the viewport. It
 * also picks a fling target that moves at most one tab from the current one. Offsets are clamped
 * to the scrollable range, so tabs near either end snap to the edge rather than exactly to the
 * centre. The composable keeps one `EventTabSnapFlingBehavior` per scroll state, density, padding
 * and spacing. It feeds that behaviour the latest index, viewport width and tab count through
 * getter lambdas.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import kotlin.math.abs
import kotlin.math.roundToInt

fun Density.eventTabSnapOffset(
    index: Int,
    viewportWidthPx: Int,
    maxValuePx: Int,
    leadingPadding: Dp,
    itemSpacing: Dp
): Int {
    // The tab's centre in content coordinates is the leading padding, plus `index` widths and
    // gaps, plus half a tab width, converted to pixels.
    val centerXPx = (leadingPadding + index * (eventTabItemWidth + itemSpacing) + eventTabItemWidth / 2).toPx()
    // Subtracting half the viewport width places the tab's centre at the viewport's centre.
    // `coerceAtLeast(0)` keeps the upper bound from going below 0, since `coerceIn` throws when
    // its minimum exceeds its maximum.
    return (centerXPx - viewportWidthPx / 2f).roundToInt().coerceIn(0, maxValuePx.coerceAtLeast(0))
}

fun Density.eventTabSnapOffsets(
    tabCount: Int,
    viewportWidthPx: Int,
    maxValuePx: Int,
    leadingPadding: Dp,
    itemSpacing: Dp
): List<Int> = List(tabCount) { index ->
    eventTabSnapOffset(index, viewportWidthPx, maxValuePx, leadingPadding, itemSpacing)
}

/** 주어진 오프셋에 가장 가까운 스냅 오프셋의 인덱스를 반환합니다. 목록이 비어 있으면 0입니다. */
fun findNearestSnapOffset(offset: Float, snapOffsets: List<Int>): Int =
    snapOffsets.indices.minByOrNull { i -> abs(snapOffsets[i] - offset) } ?: 0

/**
 * 감쇠 목표 오프셋에 가장 가까운 인덱스를 구한 뒤,
 * 현재 index ±1 범위와 유효한 인덱스 범위로 제한합니다.
 */
fun findFlingTargetIndex(
    selectedIndex: Int,
    decayTargetOffset: Float,
    snapOffsets: List<Int>
): Int {
    // An empty list keeps the current index. Without this check, `lastIndex` would be -1 and
    // `coerceIn(0, -1)` would throw.
    if (snapOffsets.isEmpty()) return selectedIndex
    val naturalIndex = findNearestSnapOffset(decayTargetOffset, snapOffsets)
    // The ±1 clamp runs first and the bounds clamp second. Example: `selectedIndex` 2 with a
    // nearest index of 5 gives 3. `selectedIndex` 0 allows -1 at first, and the second clamp
    // raises it to 0.
    return naturalIndex
        .coerceIn(selectedIndex - 1, selectedIndex + 1)
        .coerceIn(0, snapOffsets.lastIndex)
}

/**
 * EventTabSnapFlingBehavior를 생성해 기억합니다. 현재 인덱스, 뷰포트 너비, 탭 수는 항상 최신 값을 읽습니다.
 */
@Composable
fun rememberEventTabSnapFlingBehavior(
    scroll: ScrollState,
    leadingPaddingDp: Dp,
    itemSpacingDp: Dp,
    currentIndex: Int,
    tabCount: Int,
    viewportWidthPx: Int
): FlingBehavior {
    val density = LocalDensity.current
    val latestIndex by rememberUpdatedState(currentIndex)
    val latestViewport by rememberUpdatedState(viewportWidthPx)
    val latestTabCount by rememberUpdatedState(tabCount)
    // Only these four keys rebuild the behaviour. Changes to the index, viewport or tab count
    // reuse the same object, which reads them through the updated-state getters.
    return remember(scroll, density, leadingPaddingDp, itemSpacingDp) {
        EventTabSnapFlingBehavior(
            scrollState = scroll,
            density = density,
            leadingPaddingDp = leadingPaddingDp,
            itemSpacingDp = itemSpacingDp,
            getCurrentIndex = { latestIndex },
            getViewportWidthPx = { latestViewport },
            getTabCount = { latestTabCount }
        )
    }
}
