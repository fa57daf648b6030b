/*
 * Loads another page of reviews when the list reaches either end. The start loads the previous
 * page and the end loads the next page. The activity's loading indicator stays up until the
 * model's callback runs.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.lazy.LazyListState

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

class ComposeContentPageScrollCheck(
    private val model: PrepaymentReviewPhotoViewModel,
    private val state: LazyListState,
    private val activity: PrepaymentReviewImageGalleryActivity
) {
    operator fun invoke() {
        // Returns early while a load is running, so repeated scroll events cannot start
        // overlapping page requests.
        if(model.getIsLoading()) {
            return
        }

        if(!state.canScrollBackward) {
            activity.showLoading()
            model.prevPage {
                activity.dismissLoading()
            }
        }
        else if (!state.canScrollForward) {
            activity.showLoading()
            model.nextPage {
                activity.dismissLoading()
            }
        }
    }
}
