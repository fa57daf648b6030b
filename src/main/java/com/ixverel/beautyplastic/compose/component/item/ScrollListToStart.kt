/*
 * Jumps a lazy list to its first item without animation.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToStart(state: LazyListState) {
    state.scrollToItem(index = 0, scrollOffset = 0)
}
