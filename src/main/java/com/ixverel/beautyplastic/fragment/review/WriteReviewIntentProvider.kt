/*
 * Supplies the Context-to-Intent function for the review writing screen by calling
 * NavHelper.goWriteReview with the view model and true. CreateReviewConfirmAction uses it when it
 * restores a saved draft.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class WriteReviewIntentProvider(
    private val viewModel: ReviewListComposeViewModel,
) : () -> (Context) -> Intent {
    override fun invoke(): (Context) -> Intent {
        return NavHelper.goWriteReview(viewModel, true)
    }
}
