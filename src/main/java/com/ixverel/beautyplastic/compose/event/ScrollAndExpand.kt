package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.c1_2
import collapse.CollapseState
import com.pritalix.com.core.ui.component.item.expand

internal suspend fun scrollAndExpand(
    listState: LazyListState,
    container: CollapseState,
    widthState: c1_2,
    index: Int,
) {
    // The item is placed with a negative offset taken from the width state.
    listState.J(index, -readContentWidth(widthState))
    // Only index 0 also expands the container; other indices just scroll.
    if (index == 0) {
        container.expand()
    }
}
