/*
 * Shows the review photos as a horizontal pager on a black background, one page per entry in the
 * view model's data list, scrolled through the passed-in list state with a fling that snaps to
 * item starts.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import com.ixverel.beautyplastic.compose.list.rememberStartSnapFlingBehavior
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

@Composable
internal fun PrepaymentReviewImageGalleryActivity.PrepaymentReviewGalleryContent(
    state: LazyListState,
    model: PrepaymentReviewPhotoViewModel
) {
    // This scope is tied to the composition and handed to the snap fling, so its work is cancelled
    // when the gallery leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Start에서 찍히도록 snap
    val flingBehavior = rememberStartSnapFlingBehavior(state, coroutineScope)

    LazyRow(
        modifier = Modifier.background(BabiColorPalette.black),
        state = state,
        flingBehavior = flingBehavior,
    ) {
        items(model.dataList.size) {idx ->
            val item = model.dataList[idx]
            // Entries that are not PrepaymentImageReview are passed as null rather than skipped,
            // so page indexes stay aligned with dataList.
            PrepaymentImageReviewPage(item as? PrepaymentImageReview)
        }
    }

}
