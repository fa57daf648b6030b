/*
 * On each emission, unless the selected tab's type is the FOR_YOU label, scrolls that tab's list
 * to its first item and then resets the chrome offset to 0; the same selected index picks both the
 * tab entry and its LazyListState.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.ixverel.beautyplastic.viewmodel.home.HomeTab
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToStartCollector<T : Any>(
    private val lazyListStates: List<LazyListState>,
    private val chromeScrollState: HomeChromeScrollState,
    private val homeUiState: State<*>,
    private val selectedIndex: MutableIntState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val isForYou =
            readHomeUiState(homeUiState).homeLnbs
                .getOrNull(readSelectedIndex(selectedIndex))
                ?.type == HomeTab.FOR_YOU.label

        // An index outside homeLnbs also counts as not FOR_YOU, so the reset still runs when no
        // list is found.
        if (!isForYou) {
            lazyListStates.getOrNull(readSelectedIndex(selectedIndex))?.animateScrollToItem(0)
            chromeScrollState.reset()
        }
    }
}
