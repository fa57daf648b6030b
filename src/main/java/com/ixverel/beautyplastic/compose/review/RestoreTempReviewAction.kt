/*
 * Invoking it returns NavHelper.goWriteReview's (Context) -> Intent? builder for the model, with
 * the flag set to true.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class RestoreTempReviewAction(
    private val model: ActionViewModel,
): () -> (Context) -> Intent? {
    override fun invoke(): (Context) -> Intent? {
        return NavHelper.goWriteReview(model, true)
    }
}
