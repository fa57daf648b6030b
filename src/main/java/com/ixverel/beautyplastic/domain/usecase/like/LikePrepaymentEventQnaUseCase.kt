/*
 * Toggles a like on a prepayment event question by building its URL from the question id. It sends
 * a DELETE when the question is liked, and otherwise a POST with empty params. On success it
 * updates the count and flag, then returns the same object.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikePrepaymentEventQnaUseCase {

    operator fun invoke(
        prepaymentEventQna: PrepaymentEventQna,
        successHandler: (PrepaymentEventQna) -> Unit
    ) {
        // With no id there is no URL to build, so the method returns without a request or a
        // callback.
        val questionId = prepaymentEventQna.id ?: return
        // A null isLiked is treated as false, so the first tap sends a POST.
        val isLiked = prepaymentEventQna.isLiked == true
        NetworkManager.request(
            api = if (isLiked) {
                DataRequestService.api().deleteUrl(
                    url = "prepayment_events/questions/$questionId/like"
                )
            } else {
                DataRequestService.api().postUrl(
                    url = "prepayment_events/questions/$questionId/like",
                    params = hashMapOf()
                )
            },
            successHandler = {
                val shouldLiked = !isLiked
                prepaymentEventQna.likeCount = prepaymentEventQna.likeCount?.run {
                    // A null likeCount stays null; otherwise a count of 7 becomes 8 when liking
                    // and 6 when unliking.
                    if (shouldLiked) this + 1 else this - 1
                }
                prepaymentEventQna.isLiked = shouldLiked
                successHandler(prepaymentEventQna)
            }
        )
    }
}
