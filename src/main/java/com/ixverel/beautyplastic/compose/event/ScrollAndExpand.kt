package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import collapse.CollapseState
import com.pritalix.com.core.ui.component.item.expand

internal suspend fun scrollAndExpand(
    listState: LazyListState,
    container: CollapseState,
    widthState: MutableIntState,
    index: Int,
) {
    // The item is placed with a negative offset taken from the width state.
    listState.scrollToItem(index, -readContentWidth(widthState))
    // Only index 0 also expands the container; other indices just scroll.
    if (index == 0) {
        container.expand()
    }
}
