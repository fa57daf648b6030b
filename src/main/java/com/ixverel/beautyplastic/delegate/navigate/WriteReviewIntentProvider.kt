/*
 * Invoking it returns NavHelper.goWriteReview's factory for the stored model, restore flag and
 * asked value.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteReviewIntentProvider(
    private val model: ActionViewModel,
    private val isRestoreReview: Boolean,
    private val asked: String?
) : () -> ((Context) -> Intent?) {
    override fun invoke(): (Context) -> Intent? {
        return NavHelper.goWriteReview(model, isRestoreReview, asked)
    }
}
