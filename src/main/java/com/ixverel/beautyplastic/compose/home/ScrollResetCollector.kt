package com.ixverel.beautyplastic.compose.home

import xy.b_2

/**
 * Every emitted value resets the chrome offset to 0, whatever its content.
 */
internal class ScrollResetCollector<T : Any>(
    private val state: HomeChromeScrollState,
) : b_2<T> {
    override suspend fun emit(value: T) {
        state.reset()
    }
}
