package com.ixverel.beautyplastic.compose.review

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

/**
 * Navigation is deferred: nothing happens until invoke, which returns the Intent builder for the
 * review event list used by model.navigate.
 */
class WriteReviewEventListAction(
    private val model: ReviewListComposeViewModel,
    private val writeResultLauncher: ActivityResultLauncher<Intent>,
): () -> (Context) -> Intent? {
    override fun invoke(): (Context) -> Intent? {
        return NavHelper.goWriteReviewEventList(model, writeResultLauncher)
    }
}
