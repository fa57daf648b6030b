/*
 * Toggles the liked state of a review. It reads the model's current flag and calls the unlike use
 * case when it is already liked, and the like use case otherwise, returning that use case's
 * result. Null models and models other than ReviewGettable produce null without calling any use
 * case.
 */
package com.pritalix.android.ui.action

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.ui.model.Action
import delegate.LikeController
import usecase.LikeUseCase
import usecase.UnlikeUseCase

class LikeActionController(
        private val likeReviewUseCase: LikeUseCase<ReviewGettable>,
        private val unlikeReviewUseCase: UnlikeUseCase<ReviewGettable>,
) : LikeController {

    /**
     * Generic over T so the model and both use cases are checked for the same type; for example,
     * with isLiked true only unlikeUseCase.execute(model) runs.
     */
    private suspend fun <T : Gettable> toggleLike(
            model: T,
            isLiked: Boolean,
            likeUseCase: LikeUseCase<T>,
            unlikeUseCase: UnlikeUseCase<T>,
    ): Gettable? {
        return if (isLiked) {
            unlikeUseCase.execute(model)
        } else {
            likeUseCase.execute(model)
        }
    }

    override suspend fun execute(action: Action.Like): Gettable? {
        // The first component of Action.Like is the model it was built with, so an action without
        // a model ends here with null.
        val model = action.component1() ?: return null

        return when (model) {
            is ReviewGettable -> {
                // Smart-cast model is a ReviewGettable here, so it pairs with the review-typed use
                // cases and T resolves to ReviewGettable.
                val (isLiked, likeUseCase, unlikeUseCase) = Triple(
                        model.GetModelLiked(),
                        likeReviewUseCase,
                        unlikeReviewUseCase,
                )
                toggleLike(model, isLiked, likeUseCase, unlikeUseCase)
            }
            else -> null
        }
    }
}
