package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.h3_2
import com.ixverel.beautyplastic.viewmodel.home.HomeTab
import xy.b_2

internal class ScrollToStartCollector<T : Any>(
    private val lazyListStates: List<LazyListState>,
    private val chromeScrollState: HomeChromeScrollState,
    private val homeUiState: h3_2,
    private val selectedIndex: c1_2,
) : b_2<T> {
    override suspend fun emit(value: T) {
        val isForYou =
            readHomeUiState(homeUiState).homeLnbs
                .getOrNull(readSelectedIndex(selectedIndex))
                ?.type == HomeTab.FOR_YOU.label

        // On the for-you tab nothing happens. If the index has no list, the list is not scrolled
        // but the chrome still resets.
        if (!isForYou) {
            lazyListStates.getOrNull(readSelectedIndex(selectedIndex))?.m(0)
            chromeScrollState.reset()
        }
    }
}
