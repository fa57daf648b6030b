/*
 * Toggles the scrapped state of a review. It reads the model's current flag and calls unscrap when
 * it is set, or scrap when it is not, returning the chosen use case's result. A missing model or
 * one that is not a ReviewGettable yields null and triggers no use case.
 */
package com.pritalix.android.ui.action

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.ui.model.Action
import delegate.ScrapController
import usecase.ScrapUseCase
import usecase.UnscrapUseCase

class ScrapActionController(
        private val scrapReviewUseCase: ScrapUseCase<ReviewGettable>,
        private val unscrapReviewUseCase: UnscrapUseCase<ReviewGettable>,
) : ScrapController {

    /**
     * With isScraped false, only scrapUseCase.execute(model) runs; its returned model, possibly
     * null, is what callers publish.
     */
    private suspend fun <T : Gettable> toggleScrap(
            model: T,
            isScraped: Boolean,
            scrapUseCase: ScrapUseCase<T>,
            unscrapUseCase: UnscrapUseCase<T>,
    ): Gettable? {
        return if (isScraped) {
            unscrapUseCase.execute(model)
        } else {
            scrapUseCase.execute(model)
        }
    }

    override suspend fun execute(action: Action.Scrap): Gettable? {
        // Returns null when the Action.Scrap carries no model, before any use case runs.
        val model = action.component1() ?: return null
        return when (model) {
            is ReviewGettable -> {
                // The Triple only groups the current flag with the review-specific use cases so
                // toggleScrap receives matching types.
                val (isScraped, scrapUseCase, unscrapUseCase) = Triple(
                        model.GetModelScraped(),
                        scrapReviewUseCase,
                        unscrapReviewUseCase,
                )
                toggleScrap(model, isScraped, scrapUseCase, unscrapUseCase)
            }
            else -> null
        }
    }
}
