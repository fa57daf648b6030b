/*
 * Handles the create-review button. It first logs the click through EventTracker, then calls
 * NetworkHelper.isWritableReview and hands it a CreateReviewConfirmAction, built from the same
 * view model and launcher, for the next step.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class CreateReviewButtonAction(
    private val viewModel: ReviewListComposeViewModel,
    private val launcher: ActivityResultLauncher<Intent>,
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendCreateReviewButtonClick()

        NetworkHelper.isWritableReview(
            CreateReviewConfirmAction(viewModel, launcher)
        )
    }
}
