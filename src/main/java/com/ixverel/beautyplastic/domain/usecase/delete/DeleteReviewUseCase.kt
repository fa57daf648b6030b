/*
 * Deletes a review by id and reports the outcome through two callbacks: the original review on
 * success, or the raw Retrofit response on failure.
 */
package com.ixverel.beautyplastic.domain.usecase.delete

import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

class DeleteReviewUseCase {

    operator fun invoke(
        review: Review,
        successHandler: (Review) -> Unit,
        failureHandler: (Response<String>) -> Unit
    ) {
        // Of the five request arguments, only the success and failure callbacks are set; the
        // others are null.
        DataRequestService.api()
            .deleteResourcesTarget(
                "reviews",
                review.id
            ).also { call ->
                NetworkManager.request(
                    call,
                    null,
                    {
                        // Hands back the caller's review rather than anything read from the
                        // response.
                        successHandler(review)
                    },
                    { response ->
                        failureHandler(response)
                    },
                    null
                )
            }
    }
}
