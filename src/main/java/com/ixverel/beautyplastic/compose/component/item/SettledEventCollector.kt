/*
 * Turns each emission from a settled flow into a reported snap target for a scrolling tab row. On
 * every value it computes snap offsets for the visible range, using fixed 18 dp padding and 8 dp
 * gaps. It then picks the offset nearest the current scroll value and passes it to the callback
 * held in settledTab.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.FlowCollector

internal class SettledEventCollector<T>(
    private val density: Density,
    private val scrollState: ScrollState,
    private val visibleStart: Int,
    private val visibleEnd: Int,
    private val settledTab: State<(Int) -> Unit>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        scrollToSettledTab(
            settled = value as Boolean,
        )
    }

    // Reports the snap offset nearest to the current scroll position.
    suspend fun scrollToSettledTab(
        settled: Boolean,
    ) {
        val snapOffsets = EventTabSnapFling.computeSnapOffsets(
            density = density,
            visibleStart = visibleStart,
            visibleEnd = visibleEnd,
            maxScroll = scrollState.maxValue,
            contentPadding = Dp(18f),
            gap = Dp(8f),
        )
        // The callback is read from the State at call time, so the latest lambda receives the
        // result.
        settledTab.value.invoke(
            EventTabSnapFling.findNearestSnapOffset(
                value = scrollState.value,
                snapOffsets = snapOffsets,
            ),
        )
    }
}
