/*
 * A boolean callback: when given true, it pushes a new UI state made from the current one and the
 * held review; when given false, it does nothing.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

class PrepaymentImageReviewPageUpdate(
    private val model: PrepaymentReviewPhotoViewModel,
    private val review: PrepaymentImageReview
): ((Boolean) -> Unit) {
    override fun invoke(precondition: Boolean) {
        if(precondition) {
            val uiState = model.uiState.value
            // The review is passed as copy's first argument, and the result goes through
            // updateUiState instead of being assigned directly.
            model.updateUiState(uiState.copy(review))
        }
    }
}
