/*
 * Supplies the navigation to the review event list for the write-new path. Its body is the same as
 * ReviewEventListIntentProvider: it calls NavHelper.goWriteReviewEventList with its view model and
 * launcher and returns the resulting function.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class WriteNewReviewEventListIntentProvider(
    private val viewModel: ReviewListComposeViewModel,
    private val launcher: ActivityResultLauncher<Intent>,
) : () -> (Context) -> Intent {
    override fun invoke(): (Context) -> Intent {
        return NavHelper.goWriteReviewEventList(viewModel, launcher)
    }
}
