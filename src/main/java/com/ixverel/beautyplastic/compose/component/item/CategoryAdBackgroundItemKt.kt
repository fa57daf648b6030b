/*
 * Scrolls highlight banner lists to a stored page index, and moves those indices to the last
 * banner while scrolling is under way. The three scroll functions behave the same way: each reads
 * the index state when called and animates the list to that item. The clamp function writes the
 * same kind of MutableIntState that the scroll functions read. If both get the same state objects,
 * a scroll after a clamp goes to the last item.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem

internal suspend fun scrollHighlightBanner1(
    listState: LazyListState,
    index: MutableIntState
) {
    val pageIndex = index.intValue
    // Suspends until the animation finishes, so callers must run it inside a coroutine.
    listState.animateScrollToItem(pageIndex)
}

internal suspend fun scrollHighlightBanner2(
    listState: LazyListState,
    index: MutableIntState
) {
    val pageIndex = index.intValue
    listState.animateScrollToItem(pageIndex)
}

internal suspend fun scrollHighlightBanner3(
    listState: LazyListState,
    index: MutableIntState
) {
    val pageIndex = index.intValue
    listState.animateScrollToItem(pageIndex)
}

// While visible and scrolling, move each non-empty banner list's index to its last item.
internal suspend fun clampHighlightBannerIndices(
    listState: LazyListState,
    talks: List<HighlightBannerTalkItem>,
    events: List<HighlightBannerEventItem>,
    doctors: List<HighlightBannerDoctorItem>,
    visible: State<Boolean>,
    talkIndex: MutableIntState,
    eventIndex: MutableIntState,
    doctorIndex: MutableIntState
) {
    // Both conditions are checked once per call. If the banner is hidden or the list is idle, all
    // three indices stay as they are.
    if (visible.value && listState.isScrollInProgress) {
        // The empty check stops a -1 index from being written. For example, three talks set
        // talkIndex to 2.
        if (talks.isNotEmpty()) {
            talkIndex.intValue = talks.size - 1
        }
        if (events.isNotEmpty()) {
            eventIndex.intValue = events.size - 1
        }
        if (doctors.isNotEmpty()) {
            doctorIndex.intValue = doctors.size - 1
        }
    }
}
