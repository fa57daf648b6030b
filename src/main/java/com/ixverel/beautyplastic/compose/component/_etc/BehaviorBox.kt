/*
 * Provides scroll-driven header and FAB containers plus animated show/hide boxes for Compose
 * screens. Callers feed a signed scroll delta as Dp state. BottomFabBox fades and slides by the
 * delta's sign. CollapsingHeaderBox and the offset-based BehaviorBox add it to a running height
 * clamped between a minimum and the content's measured height. Those two measure their content at
 * full height inside an unbounded wrapper, write that height back through caller-owned state and
 * clip the rest from the top. The Boolean-driven BehaviorBox and BottomBehaviorBox wrap
 * AnimatedVisibility with 500 ms fades plus a vertical expand or slide.
 */
package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

@Composable
fun BottomFabBox(modifiedHeight: MutableState<Dp>, content:@Composable ()-> Unit) {
    // Dp.Hairline is 0.dp, so a zero or positive delta shows the content and only a negative one
    // hides it. derivedStateOf reads modifiedHeight, so this updates whenever that state changes.
    val isVisible : Boolean by remember { derivedStateOf { (modifiedHeight.value) >= Dp.Hairline } }

    // alpha state
    val alpha: Float by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(500), label = "alpha"
    )
    // translateY State
    val translateY: Float by animateFloatAsState(
        targetValue = if (isVisible) 0f else 100f,
        animationSpec = tween(500), label = "translateY"
    )
    // box style
    val modifier = Modifier
        .wrapContentSize()
        .zIndex(1F)
        .alpha(alpha) // fade in Visible
        .offset(y = translateY.dp) // move in Visible
    Box(modifier = modifier){ content() }
}

/**
 * The header height tracks accumulated deltas from modifiedHeight, bounded by minHeight (or 0.dp)
 * and the measured content height. currentHeight and collapsingRate are written here for callers
 * to read.
 */
@Composable
fun CollapsingHeaderBox(
    modifiedHeight: MutableState<Dp>,
    listState: LazyListState? = null,
    minHeight: State<Dp>? = null,
    contentHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    currentHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    collapsingRate: MutableState<Float> = remember { mutableFloatStateOf(0f) },
    content: @Composable () -> Unit,
) = with(LocalDensity.current) {
    // 누적값 저장
    val accumulatedHeight = remember { mutableStateOf(0.dp) }

    // 지속적으로 업데이트
    val resultHeight : Dp by remember {
        derivedStateOf {
            // Each recalculation adds the current delta to the running total and then clamps it.
            // With contentHeight 200.dp, minHeight 56.dp and a total of 200.dp, a delta of -30.dp
            // gives 170.dp, while -200.dp stops at 56.dp.
            accumulatedHeight.value += modifiedHeight.value
            if (accumulatedHeight.value >= contentHeight.value) {
                // Writing the clamped value back keeps later deltas from piling up beyond the
                // bounds.
                accumulatedHeight.value = contentHeight.value
                contentHeight.value
            } else if (accumulatedHeight.value <= (minHeight?.value ?: 0.dp)) {
                accumulatedHeight.value = minHeight?.value ?: 0.dp
                minHeight?.value ?: 0.dp
            } else {
                accumulatedHeight.value
            }
        }
    }
    currentHeight.value = resultHeight

    // 0 means fully open and 1 fully collapsed. With minHeight 56, contentHeight 200 and current
    // 128, (128-56)/(200-56) is 0.5, so the rate is 0.5.
    collapsingRate.value = remember {
        derivedStateOf {
            currentHeight.value.value.let { currentHeight ->
                val minHeight = (minHeight?.value ?: 0.dp).value
                val contentHeight = contentHeight.value.value
                // When both heights are zero, the rate stays 0 rather than dividing by zero.
                if (contentHeight != 0f || minHeight != 0f) {
                    if (currentHeight - minHeight <= 0f) {
                        1f
                    } else if (currentHeight - contentHeight < 0f) {
                        val collapsingRate =
                            ((currentHeight - minHeight) / (contentHeight - minHeight))
                        (1 - collapsingRate).coerceIn(0f, 1f)
                    } else {
                        0f
                    }
                } else 0f
            }
        }
    }.value

    // BoxStyle
    val modifier = Modifier
        .fillMaxWidth()
        .run {
            // Before any scroll delta arrives, the box gets no fixed height, so the content lays
            // out at its natural height.
            if(modifiedHeight.value == 0.dp && listState != null && listState.isScrollInProgress == false) { // 처음 렌더링할때 자동 높이
                this then Modifier
            } else { // 이후엔 변경된 높이 추적
                this then Modifier.height(resultHeight)
            }
        }
        .verticalScroll(rememberScrollState(), enabled = false, reverseScrolling = true)

    // The disabled, reversed vertical scroll gives the content unbounded height, so it is measured
    // at full size. Sitting at its end, it shows its bottom while the top is cut off by the
    // shorter box.
    Box(modifier = modifier) {
        Box(
            modifier = Modifier.onSizeChanged { size ->
                contentHeight.value = size.height.toDp()
                // Each size change resets the running total to the full height, which reopens the
                // header.
                accumulatedHeight.value = contentHeight.value
            }
        ) {
            content()
        }
    }
}

/**
 * Shows or hides its content as [visibleState] changes, fading and sliding it in and out.
 * [onVisibilityChanged] hears each change, starting with the first value.
 */
@Composable
fun BehaviorBox(
    visibleState: State<Boolean>,
    onVisibilityChanged: ((Boolean) -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val isVisible = visibleState.value
    // The effect is keyed on the value, so it runs once on entry and again after each change.
    LaunchedEffect(isVisible) { onVisibilityChanged?.invoke(isVisible) }
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(tween(500)) + expandVertically(tween(500)),
        exit = fadeOut(tween(500)) + shrinkVertically(tween(500)),
    ) {
        content()
    }
}

/**
 * Like [BehaviorBox], but the content slides in and out from the bottom edge.
 */
@Composable
fun BottomBehaviorBox(
    visibleState: State<Boolean>,
    content: @Composable () -> Unit,
) {
    // The slide lambdas return the content's full height, so it enters from, and exits to, one
    // content height below its place.
    AnimatedVisibility(
        visible = visibleState.value,
        enter = fadeIn(tween(500)) + slideInVertically(tween(500)) { it },
        exit = fadeOut(tween(500)) + slideOutVertically(tween(500)) { it },
    ) {
        content()
    }
}

/**
 * A box whose height follows the scroll deltas in [offset]: each new delta is added to the current
 * height, which stays between [minHeight] and [maxHeight]. [maxHeight] is the content's measured
 * height and [height] the current one; both are written here so a scroll connection can read them.
 * When [isChanged] turns true the content was replaced: the box opens fully and lowers the flag.
 */
@Composable
fun BehaviorBox(
    offset: State<Dp>,
    height: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    minHeight: State<Dp>? = null,
    maxHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    isChanged: MutableState<Boolean>? = null,
    content: @Composable () -> Unit,
) = with(LocalDensity.current) {
    val measured = remember { mutableStateOf(false) }
    val delta = offset.value
    // Deltas are ignored until the first measurement, so the height starts from the full content
    // height.
    LaunchedEffect(delta) {
        if (measured.value) {
            val lower = minHeight?.value ?: 0.dp
            // maxOf keeps the range non-empty when minHeight exceeds the measured height, because
            // coerceIn throws on an inverted range. For example, height 200, delta -30, min 56 and
            // max 200 give 170.
            height.value = (height.value + delta).coerceIn(lower, maxOf(lower, maxHeight.value))
        }
    }
    // This runs during composition, snapping the box open and clearing the flag so it acts once
    // per replacement.
    if (isChanged?.value == true) {
        height.value = maxHeight.value
        isChanged.value = false
    }
    val modifier = Modifier
        .fillMaxWidth()
        .run { if (measured.value) this then Modifier.height(height.value) else this }
        .clipToBounds()
        .wrapContentHeight(Alignment.Bottom, unbounded = true)
    Box(modifier = modifier) {
        Box(
            modifier = Modifier.onSizeChanged { size ->
                maxHeight.value = size.height.toDp()
                // Only the first measurement opens the box. Later ones update just maxHeight and
                // leave the current collapsed height alone.
                if (!measured.value) {
                    height.value = maxHeight.value
                    measured.value = true
                }
            }
        ) {
            content()
        }
    }
}
