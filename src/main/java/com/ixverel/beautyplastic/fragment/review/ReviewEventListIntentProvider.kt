/*
 * Builds the navigation to the review event list only when called: each call returns the
 * Context-to-Intent function from NavHelper.goWriteReviewEventList. CreateReviewConfirmAction
 * gives it to viewModel.navigate when no draft is saved.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class ReviewEventListIntentProvider(
    private val viewModel: ReviewListComposeViewModel,
    private val launcher: ActivityResultLauncher<Intent>,
) : () -> (Context) -> Intent {
    override fun invoke(): (Context) -> Intent {
        return NavHelper.goWriteReviewEventList(viewModel, launcher)
    }
}
