package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

/**
 * 값이 emit 될 때마다 현재 목표 위치로 스크롤을 애니메이션하는 Flow 컬렉터
 */
private class ScrollStateCollector<T>(
    private val scrollState: ScrollState,
    private val scrollProgress: androidx.compose.runtime.State<Float>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Reads the progress at each emit and rounds to whole pixels, e.g. 12.6 becomes 13;
        // suspends until the animation ends.
        scrollState.animateScrollTo(
            value = scrollProgress.value.roundToInt()
        )
    }
}
