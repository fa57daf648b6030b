/*
 * Click handler for the create-review button, usable directly as a () -> Unit. It sends the
 * tracking event first, then passes a WritableReviewCallback holding the same model and launcher
 * to NetworkHelper.checkReviewWritable.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CreateReviewButtonClick(
    private val model: ActionViewModel,
    private val writeResultLauncher: ActivityResultLauncher<Intent>,
): () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendCreateReviewButtonClick()
        NetworkHelper.checkReviewWritable(
            WritableReviewCallback(
                model = model,
                writeResultLauncher = writeResultLauncher,
            )
        )
    }
}
