package com.ixverel.beautyplastic.compose.list

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.toSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * 가시 비율(visibility ratio)을 추적하는 Composable
 *
 * @param threshold 가시성을 판단할 임계값
 * @param onVisibilityChanged 가시성이 변경될 때 호출되는 콜백
 * @param observeLifecycle 라이프사이클 이벤트를 관찰할지 여부
 * @param content 감시할 컨텐츠 영역
 */
@Composable
fun VisibilityTracker(
    threshold: Float = 1f,
    onVisibilityChanged: (Boolean) -> Unit,
    observeLifecycle: Boolean = true,
    once: Boolean = false,
    content: @Composable () -> Unit
) {
    // A -1 to -1 rect has zero width and height, so isEmpty holds and the fraction stays 0 until
    // the first layout pass.
    var bounds by remember { mutableStateOf(Rect(-1f, -1f, -1f, -1f)) }
    var visibleBounds by remember { mutableStateOf(Rect.Zero) }
    // 생명주기 상태 추적 - 처음에는 false로 설정
    var lifecycleStarted by remember { mutableStateOf(false) }

    // 가시 비율 계산
    val visibleFractionState = remember {
        derivedStateOf {
            // 라이프사이클 체크가 활성화되었을 때 생명주기가 시작되지 않았다면 비가시성 반환
            // 생명주기를 관찰하지 않는 옵션이면 바로 비율 계산
            if ((observeLifecycle && !lifecycleStarted) || bounds.isEmpty) {
                0f
            } else {
                val intersectionArea = visibleBounds.width * visibleBounds.height
                val viewArea = bounds.width * bounds.height
                // isEmpty is checked first, so viewArea is never zero here; a 100x200 view with
                // 100x50 showing gives 0.25.
                intersectionArea / viewArea
            }
        }
    }

    Box(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                bounds = coordinates.toRect()

                var rect = bounds
                var parent = coordinates.parentLayoutCoordinates
                while (parent != null) {
                    rect = rect.intersect(parent.toRect())
                    parent = parent.parentLayoutCoordinates
                }

                visibleBounds = rect
            }
    ) {
        content()
    }

    // 마지막으로 처리한 가시 비율 저장
    var lastVisibleFraction by remember { mutableStateOf(0f) }
    // With once set, nothing more is reported after the first time the content became visible.
    var reportedVisible by remember { mutableStateOf(false) }

    // 가시성 변경 감지
    LaunchedEffect(visibleFractionState.value) {
        // lastVisibleFraction starts at 0, so the callback fires only when the threshold is
        // crossed; no initial false is reported when threshold is above 0.
        val lastVisibilityState = lastVisibleFraction >= threshold
        val currentVisibilityState = visibleFractionState.value >= threshold

        if (lastVisibilityState != currentVisibilityState && !(once && reportedVisible)) {
            onVisibilityChanged(currentVisibilityState)
            if (currentVisibilityState) reportedVisible = true
        }
        lastVisibleFraction = visibleFractionState.value
    }

    // 라이프사이클 추적
    if (observeLifecycle) {
        val lifecycleOwner = LocalLifecycleOwner.current

        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> lifecycleStarted = true
                    // Dropping to false forces the fraction to 0, which reports the content as
                    // hidden.
                    Lifecycle.Event.ON_STOP -> lifecycleStarted = false
                    else -> { /* 무시 */ }
                }
            }

            // addObserver replays events up to the current state, so ON_START still arrives if the
            // owner has already started.
            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}

/**
 * LayoutCoordinates를 Rect로 변환하는 확장 함수
 */
fun LayoutCoordinates.toRect(): Rect {
    // Window coordinates put every ancestor in one space, so their rects can be intersected
    // directly.
    return Rect(
        offset = positionInWindow(),
        size = size.toSize()
    )
}
