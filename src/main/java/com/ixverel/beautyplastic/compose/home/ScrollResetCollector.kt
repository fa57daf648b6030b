/*
 * Resets the chrome scroll offset to 0, without animation, on every emitted value, whatever its
 * content.
 */
package com.ixverel.beautyplastic.compose.home

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollResetCollector<T : Any>(
    private val state: HomeChromeScrollState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        state.reset()
    }
}
