/*
 * Requests list data for the page given by loadPageFor, passing one callback that finishes the
 * activity and another that steps forward with nextPage and then back with prevPage.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

class ComposeContentSideEffectHandler(
    private val model: PrepaymentReviewPhotoViewModel,
    private val activity: PrepaymentReviewImageGalleryActivity
): (PrepaymentReviewPhotoViewModel) -> Unit {
    override fun invoke(sse: PrepaymentReviewPhotoViewModel) {
        model.getDataList(
            loadPageFor(sse),
            null,
            {
                activity.finish()
            },
            {
                // Dismisses loading on the passed-in instance rather than on the held model.
                sse.dismissLoading()
                model.nextPage {
                    model.prevPage(null)
                }
            }
        )
    }
}
