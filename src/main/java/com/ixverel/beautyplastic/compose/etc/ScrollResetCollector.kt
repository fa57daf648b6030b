/*
 * Scrolls the given ScrollState back to the top, with animation, each time the flow it collects
 * emits.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollResetCollector(private val scrollState: ScrollState): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = scrollToTop(value)

    suspend fun scrollToTop(unit: Unit) {
        scrollState.animateScrollTo(0)
    }
}
