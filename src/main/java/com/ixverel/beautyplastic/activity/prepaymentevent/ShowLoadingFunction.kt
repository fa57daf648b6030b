/*
 * Wraps the view model as a no-argument function, so anything expecting a plain callback can
 * trigger its showLoading.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

// Function reference to PrepaymentReviewPhotoViewModel.showLoading
internal class ShowLoadingFunction(private val receiver: PrepaymentReviewPhotoViewModel) : () -> Unit {
    override fun invoke() {
        receiver.showLoading()
    }
}
