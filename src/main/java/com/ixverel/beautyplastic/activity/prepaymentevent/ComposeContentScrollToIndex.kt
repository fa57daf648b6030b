/*
 * Applies a pending scroll offset from the model, relative to the list's first visible item, then
 * clears the offset.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.lifecycleScope

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

import kotlinx.coroutines.launch

class ComposeContentScrollToIndex(
    private val scrollToModifiedIndex: Int,
    private val activity: PrepaymentReviewImageGalleryActivity,
    private val state: LazyListState,
    private val model: PrepaymentReviewPhotoViewModel
) {
    operator fun invoke() {
        // Zero means nothing is pending; for example, first visible index 4 with offset -2 scrolls
        // to item 2.
        if(scrollToModifiedIndex != 0) {
            activity.lifecycleScope.launch {
                val newIndex = state.firstVisibleItemIndex + scrollToModifiedIndex
                state.scrollToItem(newIndex)
                // Resets to 0 only after scrollToItem returns, so a later call does nothing.
                model.setModifiedScrollIndex(0)
            }
        }
    }
}
